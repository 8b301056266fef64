/*
 * Implements Dagger's MembersInjector for CommitOrderActivity. It keeps the given ResultCallback
 * Provider and, when injectMembers runs, places one instance from it in the activity's presenter
 * field.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommitOrderActivityMembersInjector
    implements MembersInjector<CommitOrderActivity> {
  private final Provider<ResultCallback> provider;

  public CommitOrderActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CommitOrderActivity> create(
      Provider<ResultCallback> provider) {
    return new CommitOrderActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CommitOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces any value the field already holds, since there is no check for an existing
    // callback.
    instance.presenter = provider.get();
  }
}
