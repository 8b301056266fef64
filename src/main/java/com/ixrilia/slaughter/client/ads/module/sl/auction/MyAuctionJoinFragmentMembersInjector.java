/*
 * A Dagger members injector that fills the presenter field of a ListItemTarget fragment from a
 * Provider of ResultCallback. create wraps the provider. Each injectMembers call asks the provider
 * for a value and assigns it, and a null target throws NullPointerException. The assert on the
 * provider only checks when Java assertions are enabled.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyAuctionJoinFragmentMembersInjector implements MembersInjector<ListItemTarget> {
    private final Provider<ResultCallback> presenterProvider;

    public MyAuctionJoinFragmentMembersInjector(Provider<ResultCallback> presenterProvider) {

        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ListItemTarget> create(Provider<ResultCallback> presenterProvider) {
        return new MyAuctionJoinFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ListItemTarget instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
