/*
 * Implements Dagger's MembersInjector for DzcxActivity. create wraps a Provider of ResultCallback,
 * and injectMembers puts the Provider's value into the activity's presenter field after refusing a
 * null activity.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DzcxActivityMembersInjector
    implements MembersInjector<DzcxActivity> {
  private final Provider<ResultCallback> provider;

  public DzcxActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    // Stored as final, so the same Provider serves every later injection.
    this.provider = provider;
  }

  public static MembersInjector<DzcxActivity> create(
      Provider<ResultCallback> provider) {
    return new DzcxActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(DzcxActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
