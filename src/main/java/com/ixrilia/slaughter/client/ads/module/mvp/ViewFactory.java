/*
 * Supplies the view held by a PresenterModule. Each get returns the same stored instance and
 * throws a NullPointerException if it is null. Because a Factory is a Provider, it can serve as
 * PresenterFactory's viewProvider.
 */
package com.ixrilia.slaughter.client.ads.module.mvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewFactory implements Factory<Contract.View2> {
  private final PresenterModule module;

  public ViewFactory(PresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Contract.View2 get() {
    return createView();
  }

  public Contract.View2 createView() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Contract.View2> create(PresenterModule module) {
    return new ViewFactory(module);
  }
}
