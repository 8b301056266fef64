/*
 * Implements Dagger's MembersInjector for DgcxActivity. It holds a ResultCallback Provider, and
 * injectMembers sets the activity's presenter field from it once the activity is known to be
 * non-null.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DgcxActivityMembersInjector
    implements MembersInjector<DgcxActivity> {
  private final Provider<ResultCallback> provider;

  public DgcxActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<DgcxActivity> create(
      Provider<ResultCallback> provider) {
    return new DgcxActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(DgcxActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field must stay visible within this package, or this assignment no longer compiles.
    instance.presenter = provider.get();
  }
}
