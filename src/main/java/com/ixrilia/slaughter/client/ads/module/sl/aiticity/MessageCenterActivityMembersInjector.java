/*
 * Injects MessageCenterActivity's presenter. The provider is stored once and asked again on every
 * injectMembers call, so injecting the same activity twice replaces its presenter with whatever
 * the provider returns next.
 */
package com.ixrilia.slaughter.client.ads.module.sl.aiticity;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageCenterActivityMembersInjector
    implements MembersInjector<MessageCenterActivity> {
  private final Provider<ResultCallback> provider;

  public MessageCenterActivityMembersInjector(Provider<ResultCallback> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MessageCenterActivity> create(
      Provider<ResultCallback> provider) {
    return new MessageCenterActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(MessageCenterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter the activity already holds.
    instance.presenter = provider.get();
  }
}
