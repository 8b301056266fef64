/*
 * Supplies a ResultCallback on each get by passing the view from viewProvider to
 * PresenterModule.providePresenter, which builds a new CurrencyModelImpl on every call.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<ResultCallback> {
  private final PresenterModule module;

  private final Provider<Contract.View2> viewProvider;

  public PresenterFactory(PresenterModule module, Provider<Contract.View2> viewProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument shows up
    // later, on the first get.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ResultCallback get() {
    return createPresenter();
  }

  public ResultCallback createPresenter() {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResultCallback> create(PresenterModule module, Provider<Contract.View2> viewProvider) {
    return new PresenterFactory(module, viewProvider);
  }
}
