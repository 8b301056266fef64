/*
 * Implements Dagger's MembersInjector for AuctionCollectionListActivity. It keeps the Provider
 * passed to create or to the constructor, and on each injectMembers call it writes one
 * ResultCallback from that Provider into the activity.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuctionCollectionListActivityMembersInjector
    implements MembersInjector<AuctionCollectionListActivity> {
  private final Provider<ResultCallback> provider;

  public AuctionCollectionListActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AuctionCollectionListActivity> create(
      Provider<ResultCallback> provider) {
    return new AuctionCollectionListActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(AuctionCollectionListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The target field is named requester, not presenter, so the activity must declare a field
    // with exactly that name, visible within this package.
    instance.requester = provider.get();
  }
}
