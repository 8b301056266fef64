/*
 * Sets the presenter field of a NewDepositActivity under Dagger's MembersInjector contract. The
 * injector keeps the ResultCallback provider it was built with and reads from it on each
 * injectMembers call.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewDepositActivityInjector implements MembersInjector<NewDepositActivity> {
  private final Provider<ResultCallback> presenterProvider;

  public NewDepositActivityInjector(Provider<ResultCallback> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that matches the constructor but returns the object typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<NewDepositActivity> create(Provider<ResultCallback> presenterProvider) {
    return new NewDepositActivityInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewDepositActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
