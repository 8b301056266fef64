/*
 * Gives a FrDzdmx_Activity its presenter. create and the constructor only keep the provider, and
 * each injectMembers call writes provider.get() into the activity's presenter field, so whether
 * activities get a fresh or a shared ResultCallback depends on the provider.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FrDzdmxActivityMembersInjector
    implements MembersInjector<FrDzdmx_Activity> {
  private final Provider<ResultCallback> provider;

  public FrDzdmxActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<FrDzdmx_Activity> create(
      Provider<ResultCallback> provider) {
    return new FrDzdmxActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(FrDzdmx_Activity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
