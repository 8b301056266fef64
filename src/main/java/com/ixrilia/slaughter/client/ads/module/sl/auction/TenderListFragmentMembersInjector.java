/*
 * Fills TenderListFragment's package-visible presenter field with the result of the Provider's
 * get(), one call per injectMembers invocation.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TenderListFragmentMembersInjector implements MembersInjector<TenderListFragment> {
    private final Provider<ResultCallback> presenterProvider;

    public TenderListFragmentMembersInjector(Provider<ResultCallback> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TenderListFragment> create(
            Provider<ResultCallback> presenterProvider) {
        return new TenderListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TenderListFragment instance) {
        // A null instance is rejected with NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
