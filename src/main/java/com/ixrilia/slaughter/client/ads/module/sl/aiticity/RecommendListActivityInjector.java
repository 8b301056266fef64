/*
 * Injects a ResultCallback into RecommendListActivity. Unlike most injectors in this package, the
 * target field is named callback, not presenter, although the provider field keeps the presenter
 * name.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector: fills the activity's callback field from the provider on each call.
 */
public final class RecommendListActivityInjector implements MembersInjector<RecommendListActivity> {
  private final Provider<ResultCallback> presenterProvider;

  public RecommendListActivityInjector(Provider<ResultCallback> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecommendListActivity> create(Provider<ResultCallback> presenterProvider) {
    return new RecommendListActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecommendListActivity instance) {
    // The null check comes before provider.get(), so a null activity fails without asking the
    // provider for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.callback = presenterProvider.get();
  }
}
