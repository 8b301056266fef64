/*
 * Sets the presenter field of an InventoryActivity from a ResultCallback provider.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InventoryActivityMembersInjector
    implements MembersInjector<InventoryActivity> {
  private final Provider<ResultCallback> provider;

  public InventoryActivityMembersInjector(Provider<ResultCallback> provider) {
    // The assert runs only with assertions enabled; otherwise a null provider is accepted here and
    // fails at the first injectMembers call.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<InventoryActivity> create(
      Provider<ResultCallback> provider) {
    return new InventoryActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(InventoryActivity instance) {
    // A null activity is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
