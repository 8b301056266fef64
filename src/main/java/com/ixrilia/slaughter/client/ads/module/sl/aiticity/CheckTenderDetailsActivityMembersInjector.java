/*
 * Implements Dagger's MembersInjector for CheckTenderDetailsActivity. It keeps a Provider of
 * ResultCallback and, on each injectMembers call, rejects a null activity and sets its presenter
 * field from the Provider.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckTenderDetailsActivityMembersInjector
    implements MembersInjector<CheckTenderDetailsActivity> {
  private final Provider<ResultCallback> provider;

  public CheckTenderDetailsActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CheckTenderDetailsActivity> create(
      Provider<ResultCallback> provider) {
    return new CheckTenderDetailsActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CheckTenderDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The activity's presenter must be a non-private field named exactly presenter in this
    // package, or this line fails to compile.
    instance.presenter = provider.get();
  }
}
