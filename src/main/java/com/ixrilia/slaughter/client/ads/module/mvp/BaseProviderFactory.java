/*
 * Supplies ResultCallback instances on demand. get and createBase fetch the view from
 * viewProvider, pass it to AppModule.provideBase and reject a null result. Nothing is cached, so
 * each get builds a new CurrencyModelImpl through the module.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import com.ixrilia.slaughter.client.ads.base.ResultCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BaseProviderFactory implements Factory<ResultCallback> {
  private final AppModule module;

  private final Provider<Contract.View2> viewProvider;

  public BaseProviderFactory(AppModule module,
      Provider<Contract.View2> viewProvider) {
    // Asserts run only when Java assertions are enabled. Otherwise a null module passes through
    // here and fails later, as a NullPointerException inside createBase.
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ResultCallback get() {
    return createBase();
  }

  public ResultCallback createBase() {
    // The view is fetched first, so a failing viewProvider surfaces before provideBase runs. A
    // null from provideBase becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideBase(viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ResultCallback> create(AppModule module,
      Provider<Contract.View2> viewProvider) {
    return new BaseProviderFactory(module, viewProvider);
  }
}
