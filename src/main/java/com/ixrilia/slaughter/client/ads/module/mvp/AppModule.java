/*
 * Holds a view and a Context given at construction. provideView returns the stored view, and
 * provideBase builds a new CurrencyModelImpl from a view and that context on each call.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import android.content.Context;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.Provides;

public class AppModule {

  Contract.View2 view;
  Context context;
  public AppModule(Contract.View2 view,Context context) {
    this.view=view;
    this.context=context;
  }
  @Provides Contract.View2 provideView() {
    return view;
  }
  @Provides
  ResultCallback provideBase(Contract.View2 view) {
    return new CurrencyModelImpl(view,context);
  }
}
