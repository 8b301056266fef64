/*
 * Dagger members injector for CertificationActivity: create wraps a ResultCallback provider, and
 * injectMembers rejects a null activity, then assigns the provider's value to the activity's
 * uploadPresenter field.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CertificationActivityMembersInjector implements MembersInjector<CertificationActivity> {
  private final Provider<ResultCallback> provider;

  public CertificationActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CertificationActivity> create(Provider<ResultCallback> provider) {
    return new CertificationActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CertificationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so each activity gets whatever instance the
    // provider returns at that moment.
    instance.uploadPresenter = provider.get();
  }
}
