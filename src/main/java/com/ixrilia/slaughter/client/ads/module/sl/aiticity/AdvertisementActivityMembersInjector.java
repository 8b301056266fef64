/*
 * Implements Dagger's MembersInjector for AdvertisementActivity. create wraps a Provider of
 * ResultCallback, and injectMembers takes one instance from it and stores it in the activity's
 * presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AdvertisementActivityMembersInjector
    implements MembersInjector<AdvertisementActivity> {
  private final Provider<ResultCallback> provider;

  public AdvertisementActivityMembersInjector(Provider<ResultCallback> provider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, inside
    // injectMembers.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AdvertisementActivity> create(
      Provider<ResultCallback> provider) {
    return new AdvertisementActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(AdvertisementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get once per injection; whether that gives a new or a shared instance depends on the
    // Provider.
    instance.presenter = provider.get();
  }
}
