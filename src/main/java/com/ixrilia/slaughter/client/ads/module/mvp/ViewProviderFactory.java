/*
 * Wraps AppModule.provideView as a Dagger Factory. get delegates to createView, which returns
 * whatever view the module holds and throws NullPointerException with the given message if that
 * view is null.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewProviderFactory implements Factory<Contract.View2> {
  private final AppModule module;

  public ViewProviderFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Contract.View2 get() {
    return createView();
  }

  public Contract.View2 createView() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Contract.View2> create(AppModule module) {
    return new ViewProviderFactory(module);
  }
}
