/*
 * A Dagger members injector for RegisterActivity. It keeps a ResultCallback provider and sets the
 * activity's presenter from it, rejecting a null activity.
 */
package com.ixrilia.slaughter.client.ads;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

/** A members injector; the component names it *Module. */
public final class RegisterActivityModule
    implements MembersInjector<RegisterActivity> {
  private final Provider<ResultCallback> provider;

  public RegisterActivityModule(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<ResultCallback> provider) {
    return new RegisterActivityModule(provider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get(), so whether activities share an instance depends on the
    // provider's scope.
    instance.presenter = provider.get();
  }
}
