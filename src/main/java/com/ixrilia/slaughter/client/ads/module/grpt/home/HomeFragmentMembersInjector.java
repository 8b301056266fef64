/*
 * A Dagger members injector that sets HomeFragment's package-visible presenter field from a
 * provider. Each injectMembers call takes a fresh provider.get() value, and a null fragment throws
 * NullPointerException.
 */
package com.ixrilia.slaughter.client.ads.module.grpt.home;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragmentMembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<ResultCallback> provider;

  public HomeFragmentMembersInjector(Provider<ResultCallback> provider) {
    // Checked only when Java assertions are enabled at runtime.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<HomeFragment> create(Provider<ResultCallback> provider) {
    return new HomeFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
