/*
 * Holds one view and one Context and hands them out: provideView returns the stored view, and
 * providePresenter wraps the given view and the stored context in a new CurrencyModelImpl.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import android.content.Context;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.Provides;

/**
 * 模块依赖注入，提供presenter 与 view 实现类
 */
public class PresenterModule {
    Contract.View2 view;

    public PresenterModule(Contract.View2 view, Context context) {
        this.view = view;
        this.context = context;
    }

    Context context;

    @Provides
    Contract.View2 provideView() {
        return view;
    }

    @Provides
    ResultCallback providePresenter(Contract.View2 view) {
        return new CurrencyModelImpl(view,context);
    }
}
