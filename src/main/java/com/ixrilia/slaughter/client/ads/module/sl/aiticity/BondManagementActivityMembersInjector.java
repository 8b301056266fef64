/*
 * Implements Dagger's MembersInjector for BondManagementActivity. create and the constructor wrap
 * a Provider of ResultCallback, and injectMembers fills the activity's presenter field with the
 * value that Provider returns.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BondManagementActivityMembersInjector
    implements MembersInjector<BondManagementActivity> {
  private final Provider<ResultCallback> provider;

  public BondManagementActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<BondManagementActivity> create(
      Provider<ResultCallback> provider) {
    return new BondManagementActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(BondManagementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked only after the null check, so a null activity never triggers a get.
    instance.presenter = provider.get();
  }
}
