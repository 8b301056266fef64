/*
 * Dagger members injector for AddAddressActivity. The constructor or create stores a
 * ResultCallback provider, and every injectMembers call sets the activity's presenter field to a
 * value fetched from that provider.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AddAddressActivityInjector implements MembersInjector<AddAddressActivity> {
  private final Provider<ResultCallback> presenterProvider;

  public AddAddressActivityInjector(Provider<ResultCallback> presenterProvider) {
    // This null check runs only when assertions are enabled; without them a null provider is
    // stored and fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddAddressActivity> create(Provider<ResultCallback> presenterProvider) {
    return new AddAddressActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
