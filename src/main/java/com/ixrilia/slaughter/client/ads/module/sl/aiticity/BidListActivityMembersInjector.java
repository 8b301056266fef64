/*
 * Implements Dagger's MembersInjector for BidListActivity. The constructor keeps a ResultCallback
 * Provider, and injectMembers takes one value from it and places that value in the activity's
 * presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BidListActivityMembersInjector
    implements MembersInjector<BidListActivity> {
  private final Provider<ResultCallback> provider;

  public BidListActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<BidListActivity> create(
      Provider<ResultCallback> provider) {
    return new BidListActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(BidListActivity instance) {
    if (instance == null) {
      // Refuses a null activity with a NullPointerException carrying a fixed message.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
