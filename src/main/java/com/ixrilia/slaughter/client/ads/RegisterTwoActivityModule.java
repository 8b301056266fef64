/*
 * A Dagger members injector for RegisterTwoActivity. It keeps a ResultCallback provider and sets
 * the activity's presenter from it, rejecting a null activity.
 */
package com.ixrilia.slaughter.client.ads;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

/** A members injector; the component names it *Module. */
public final class RegisterTwoActivityModule
    implements MembersInjector<RegisterTwoActivity> {
  private final Provider<ResultCallback> provider;

  public RegisterTwoActivityModule(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<RegisterTwoActivity> create(
      Provider<ResultCallback> provider) {
    return new RegisterTwoActivityModule(provider);
  }

  @Override
  public void injectMembers(RegisterTwoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get(), so whether activities share an instance depends on the
    // provider's scope.
    instance.presenter = provider.get();
  }
}
