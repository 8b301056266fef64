/*
 * A Dagger members injector for LoginActivity. It keeps a ResultCallback provider and sets the
 * activity's presenter from it, rejecting a null activity.
 */
package com.ixrilia.slaughter.client.ads;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

/** A members injector; the component names it *Module. */
public final class LoginActivityModule
    implements MembersInjector<LoginActivity> {
  private final Provider<ResultCallback> provider;

  public LoginActivityModule(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<ResultCallback> provider) {
    return new LoginActivityModule(provider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get(), so whether activities share an instance depends on the
    // provider's scope.
    instance.presenter = provider.get();
  }
}
