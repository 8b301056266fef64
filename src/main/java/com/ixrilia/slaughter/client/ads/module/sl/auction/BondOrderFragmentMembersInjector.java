/*
 * Gives a BondOrderFragment its presenter. The provider is stored at construction and asked once
 * per injectMembers call, and the result overwrites the fragment's presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BondOrderFragmentMembersInjector
    implements MembersInjector<BondOrderFragment> {
  private final Provider<ResultCallback> provider;

  public BondOrderFragmentMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<BondOrderFragment> create(
      Provider<ResultCallback> provider) {
    return new BondOrderFragmentMembersInjector(provider);
  }

  @Override
  public void injectMembers(BondOrderFragment instance) {
    if (instance == null) {
      // A null fragment fails here, before the provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
