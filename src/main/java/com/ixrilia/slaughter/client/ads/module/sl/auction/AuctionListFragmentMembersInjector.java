/*
 * A Dagger members injector that fills the presenter field of an ItemInjectorTarget fragment from
 * a Provider of ResultCallback. create wraps the provider. Each injectMembers call asks the
 * provider for a value and assigns it, and a null target throws NullPointerException. The assert
 * on the provider only checks when Java assertions are enabled.
 */
package com.ixrilia.slaughter.client.ads.module.sl.auction;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuctionListFragmentMembersInjector implements MembersInjector<ItemInjectorTarget> {
    private final Provider<ResultCallback> presenterProvider;

    public AuctionListFragmentMembersInjector(Provider<ResultCallback> presenterProvider) {

        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ItemInjectorTarget> create(Provider<ResultCallback> presenterProvider) {
        return new AuctionListFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(ItemInjectorTarget instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
