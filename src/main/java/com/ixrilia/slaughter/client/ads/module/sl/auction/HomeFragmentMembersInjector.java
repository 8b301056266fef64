/*
 * Fills HomeFragment's presenter with the value the ResultCallback provider returns on each
 * injectMembers call; create is a static shorthand for the constructor.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeFragmentMembersInjector
    implements MembersInjector<HomeFragment> {
  private final Provider<ResultCallback> provider;

  public HomeFragmentMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<ResultCallback> provider) {
    return new HomeFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      // Thrown for a null fragment before the provider is touched, with a message naming the
      // cause.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
