/*
 * Implements Dagger's MembersInjector for AuctionDetailsActivity. The constructor stores a
 * Provider of ResultCallback, and injectMembers rejects a null activity and then assigns the
 * provided callback to its presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuctionDetailsActivityMembersInjector
    implements MembersInjector<AuctionDetailsActivity> {
  private final Provider<ResultCallback> provider;

  public AuctionDetailsActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AuctionDetailsActivity> create(
      Provider<ResultCallback> provider) {
    return new AuctionDetailsActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(AuctionDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Renaming the activity's presenter field, or making it private, would stop this assignment
    // from compiling.
    instance.presenter = provider.get();
  }
}
