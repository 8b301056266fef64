/*
 * Implements Dagger's MembersInjector for AuctionReleaseActivity. create hands back a new injector
 * around the given Provider, and injectMembers copies one ResultCallback from it into the
 * activity's presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuctionReleaseActivityMembersInjector
    implements MembersInjector<AuctionReleaseActivity> {
  private final Provider<ResultCallback> provider;

  public AuctionReleaseActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AuctionReleaseActivity> create(
      Provider<ResultCallback> provider) {
    return new AuctionReleaseActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(AuctionReleaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call overwrites whatever the field held before, so injecting twice replaces the earlier
    // callback.
    instance.presenter = provider.get();
  }
}
