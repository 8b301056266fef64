/*
 * Implements Dagger's MembersInjector for CheckBiddingActivity. The constructor saves a Provider
 * of ResultCallback, and injectMembers checks the activity for null before assigning the provided
 * value to its presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckBiddingActivityMembersInjector
    implements MembersInjector<CheckBiddingActivity> {
  private final Provider<ResultCallback> provider;

  public CheckBiddingActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CheckBiddingActivity> create(
      Provider<ResultCallback> provider) {
    return new CheckBiddingActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CheckBiddingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any earlier value, so repeated injection leaves the latest callback in place.
    instance.presenter = provider.get();
  }
}
