/*
 * Implements Dagger's MembersInjector for DepositActivity. The constructor keeps a Provider of
 * ResultCallback, and injectMembers copies the Provider's value into the activity's presenter
 * field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DepositActivityMembersInjector
    implements MembersInjector<DepositActivity> {
  private final Provider<ResultCallback> provider;

  public DepositActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<DepositActivity> create(
      Provider<ResultCallback> provider) {
    return new DepositActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(DepositActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is called once for each injectMembers call, never ahead of time.
    instance.presenter = provider.get();
  }
}
