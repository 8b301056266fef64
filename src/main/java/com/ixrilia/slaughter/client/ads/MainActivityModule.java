/*
 * A Dagger members injector for MainActivity. It keeps a ResultCallback provider and sets the
 * activity's requestManager from it, rejecting a null activity.
 */
package com.ixrilia.slaughter.client.ads;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

/** A members injector; the component names it *Module. */
public final class MainActivityModule
    implements MembersInjector<MainActivity> {
  private final Provider<ResultCallback> provider;

  public MainActivityModule(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ResultCallback> provider) {
    return new MainActivityModule(provider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get(), so whether activities share an instance depends on the
    // provider's scope.
    instance.requestManager = provider.get();
  }
}
