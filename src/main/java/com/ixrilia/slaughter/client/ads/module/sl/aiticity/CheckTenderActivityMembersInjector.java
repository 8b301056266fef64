/*
 * Implements Dagger's MembersInjector for CheckTenderActivity. create builds an injector around a
 * ResultCallback Provider, and injectMembers writes what that Provider returns into the activity's
 * presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckTenderActivityMembersInjector
    implements MembersInjector<CheckTenderActivity> {
  private final Provider<ResultCallback> provider;

  public CheckTenderActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    // Assertions are usually off at run time, so this check may not stop a null provider here.
    this.provider = provider;
  }

  public static MembersInjector<CheckTenderActivity> create(
      Provider<ResultCallback> provider) {
    return new CheckTenderActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CheckTenderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
