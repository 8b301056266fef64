/*
 * Implements Dagger's MembersInjector for AutionOfferActivity. It wraps a Provider of
 * ResultCallback and, on injectMembers, stores one instance in the activity's field, which here is
 * named apiCaller.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AutionOfferActivityMembersInjector
    implements MembersInjector<AutionOfferActivity> {
  private final Provider<ResultCallback> provider;

  public AutionOfferActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AutionOfferActivity> create(
      Provider<ResultCallback> provider) {
    return new AutionOfferActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(AutionOfferActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field name apiCaller differs from the presenter name used by the other activities; the
    // activity's declaration must match it.
    instance.apiCaller = provider.get();
  }
}
