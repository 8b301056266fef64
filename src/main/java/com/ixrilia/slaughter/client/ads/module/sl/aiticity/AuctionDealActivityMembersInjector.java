/*
 * Implements Dagger's MembersInjector for AuctionDealActivity. The static create and the
 * constructor both just wrap a ResultCallback Provider, which injectMembers reads each time it
 * fills the activity's presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuctionDealActivityMembersInjector
    implements MembersInjector<AuctionDealActivity> {
  private final Provider<ResultCallback> provider;

  public AuctionDealActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AuctionDealActivity> create(
      Provider<ResultCallback> provider) {
    return new AuctionDealActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(AuctionDealActivity instance) {
    if (instance == null) {
      // A null activity is refused with an exception before the provider is asked for anything.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
