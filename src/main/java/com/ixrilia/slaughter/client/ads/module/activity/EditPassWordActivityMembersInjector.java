/*
 * Dagger members injector for EditPassWordActivity: create wraps a ResultCallback provider, and
 * injectMembers rejects a null activity, then assigns the provider's value to the activity's
 * presenter field.
 */
package com.ixrilia.slaughter.client.ads.module.activity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditPassWordActivityMembersInjector
    implements MembersInjector<EditPassWordActivity> {
  private final Provider<ResultCallback> provider;

  public EditPassWordActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<EditPassWordActivity> create(
      Provider<ResultCallback> provider) {
    return new EditPassWordActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(EditPassWordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so each activity gets whatever instance the
    // provider returns at that moment.
    instance.presenter = provider.get();
  }
}
