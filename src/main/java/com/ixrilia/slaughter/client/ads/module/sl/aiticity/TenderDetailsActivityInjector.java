/*
 * Dagger members injector for TenderDetailsActivity. It stores the ResultCallback provider given
 * to create or the constructor, and injectMembers sets the activity's presenter field from that
 * provider.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TenderDetailsActivityInjector implements MembersInjector<TenderDetailsActivity> {
  private final Provider<ResultCallback> presenterProvider;

  public TenderDetailsActivityInjector(Provider<ResultCallback> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TenderDetailsActivity> create(Provider<ResultCallback> presenterProvider) {
    // Static factory with the same effect as the constructor, returning the object typed as
    // MembersInjector for callers that need only the interface.
    return new TenderDetailsActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TenderDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
