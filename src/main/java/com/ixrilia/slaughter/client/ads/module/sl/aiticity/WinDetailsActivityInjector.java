/*
 * Supplies WinDetailsActivity with its ResultCallback. As in the WinAuction injector, the target
 * field is named resultCallback, not presenter, and the provider is stored once through create or
 * the constructor.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the activity's resultCallback from the provider on each call.
 */
public final class WinDetailsActivityInjector implements MembersInjector<WinDetailsActivity> {
  private final Provider<ResultCallback> presenterProvider;

  public WinDetailsActivityInjector(Provider<ResultCallback> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WinDetailsActivity> create(Provider<ResultCallback> presenterProvider) {
    return new WinDetailsActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WinDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so injecting the same activity again replaces
    // resultCallback with another provider value.
    instance.resultCallback = presenterProvider.get();
  }
}
