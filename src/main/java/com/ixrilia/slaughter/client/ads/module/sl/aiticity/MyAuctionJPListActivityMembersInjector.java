/*
 * Fills MyAuctionJPListActivity's presenter field from the stored ResultCallback provider; the
 * static create does the same as the public constructor.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyAuctionJPListActivityMembersInjector
    implements MembersInjector<MyAuctionJPListActivity> {
  private final Provider<ResultCallback> provider;

  public MyAuctionJPListActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyAuctionJPListActivity> create(
      Provider<ResultCallback> provider) {
    return new MyAuctionJPListActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(MyAuctionJPListActivity instance) {
    // Null is rejected with an explicit message before provider.get() runs, so no ResultCallback
    // is obtained for a missing activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
