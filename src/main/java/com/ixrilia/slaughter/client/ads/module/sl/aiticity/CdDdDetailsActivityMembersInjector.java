/*
 * Implements Dagger's MembersInjector for CdDdDetailsActivity. It stores the Provider given to
 * create or to the constructor, and injectMembers copies one ResultCallback from it into the
 * presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CdDdDetailsActivityMembersInjector
    implements MembersInjector<CdDdDetailsActivity> {
  private final Provider<ResultCallback> provider;

  public CdDdDetailsActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CdDdDetailsActivity> create(
      Provider<ResultCallback> provider) {
    return new CdDdDetailsActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CdDdDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field must be reachable from this package for the assignment to compile.
    instance.presenter = provider.get();
  }
}
