/*
 * Injects the presenter field of a MyCollectionListActivity. The ResultCallback provider is stored
 * at construction, and each injectMembers call copies the value from provider.get() into the
 * activity.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyCollectionListActivityInjector implements MembersInjector<MyCollectionListActivity> {
  private final Provider<ResultCallback> presenterProvider;

  public MyCollectionListActivityInjector(Provider<ResultCallback> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyCollectionListActivity> create(Provider<ResultCallback> presenterProvider) {
    return new MyCollectionListActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyCollectionListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per injection, so injecting the same activity twice replaces the field
    // with a second value from the provider.
    instance.presenter = presenterProvider.get();
  }
}
