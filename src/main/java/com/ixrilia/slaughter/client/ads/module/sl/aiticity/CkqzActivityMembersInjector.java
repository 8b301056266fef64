/*
 * Implements Dagger's MembersInjector for CkqzActivity. create and the constructor store a
 * Provider of ResultCallback, which injectMembers reads to fill the activity's presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CkqzActivityMembersInjector
    implements MembersInjector<CkqzActivity> {
  private final Provider<ResultCallback> provider;

  public CkqzActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CkqzActivity> create(
      Provider<ResultCallback> provider) {
    return new CkqzActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CkqzActivity instance) {
    if (instance == null) {
      // A null activity stops the call with an exception before anything is assigned.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
