package com.ixrilia.slaughter.client.ads.module.tender;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TenderFragmentMembersInjector implements MembersInjector<TenderFragment> {
  private final Provider<ResultCallback> presenterProvider;

  public TenderFragmentMembersInjector(Provider<ResultCallback> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TenderFragment> create(Provider<ResultCallback> presenterProvider) {  
      return new TenderFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TenderFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
