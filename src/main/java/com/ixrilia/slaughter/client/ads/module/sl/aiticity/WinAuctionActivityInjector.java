/*
 * Injects a ResultCallback into WinAuctionActivity. Here the target field is named resultCallback
 * rather than presenter, while the provider field still carries the presenter name.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the activity's resultCallback from the provider on each call.
 */
public final class WinAuctionActivityInjector implements MembersInjector<WinAuctionActivity> {
  private final Provider<ResultCallback> presenterProvider;

  public WinAuctionActivityInjector(Provider<ResultCallback> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WinAuctionActivity> create(Provider<ResultCallback> presenterProvider) {
    return new WinAuctionActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WinAuctionActivity instance) {
    if (instance == null) {
      // The instance is checked before provider.get(), so a null activity throws without drawing a
      // value from the provider.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.resultCallback = presenterProvider.get();
  }
}
