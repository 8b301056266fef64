/*
 * Implements Dagger's MembersInjector for CheckThrowBidActivity. The injector wraps a Provider of
 * ResultCallback, and injectMembers assigns one value from it to the activity's presenter field
 * after a null check.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckThrowBidActivityMembersInjector
    implements MembersInjector<CheckThrowBidActivity> {
  private final Provider<ResultCallback> provider;

  public CheckThrowBidActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CheckThrowBidActivity> create(
      Provider<ResultCallback> provider) {
    return new CheckThrowBidActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CheckThrowBidActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each injection gets its own callback or shares one depends only on the Provider
    // passed in.
    instance.presenter = provider.get();
  }
}
