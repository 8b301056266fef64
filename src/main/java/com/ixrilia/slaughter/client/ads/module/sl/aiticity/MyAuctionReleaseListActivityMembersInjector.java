/*
 * Supplies a MyAuctionReleaseListActivity with its ResultCallback; the provider is kept from
 * construction and read once per injectMembers call.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyAuctionReleaseListActivityMembersInjector
    implements MembersInjector<MyAuctionReleaseListActivity> {
  private final Provider<ResultCallback> provider;

  public MyAuctionReleaseListActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyAuctionReleaseListActivity> create(
      Provider<ResultCallback> provider) {
    return new MyAuctionReleaseListActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(MyAuctionReleaseListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This activity receives the callback in its requester field, not in presenter as the other
    // injectors do, so renaming that field means changing this line.
    instance.requester = provider.get();
  }
}
