/*
 * Implements Dagger's MembersInjector for CapitalFlowActivity. It holds a Provider of
 * ResultCallback and, each time injectMembers runs, sets the activity's presenter field from a
 * fresh get on that Provider.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CapitalFlowActivityMembersInjector
    implements MembersInjector<CapitalFlowActivity> {
  private final Provider<ResultCallback> provider;

  public CapitalFlowActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    // The reference is final, so one injector always serves the same Provider.
    this.provider = provider;
  }

  public static MembersInjector<CapitalFlowActivity> create(
      Provider<ResultCallback> provider) {
    return new CapitalFlowActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CapitalFlowActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = provider.get();
  }
}
