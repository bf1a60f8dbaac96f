/*
 * Exposes the module's getOrderService method as a Dagger factory for IOrderServiceModel. Each get
 * call asks the module again and returns that result.
 */
package com.norvetra.ex.order.inject.module;

import com.norvetra.ex.order.mvp.model.IOrderServiceModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderModelModule_GetOrderServiceFactory implements Factory<IOrderServiceModel> {
  private final OrderModelModule module;

  public OrderModelModule_GetOrderServiceFactory(OrderModelModule module) {
    this.module = module;
  }

  @Override
  public IOrderServiceModel get() {
    // The binding is not marked nullable, so a null from the module method fails here with
    // NullPointerException carrying this message rather than reaching the caller.
    return Preconditions.checkNotNull(
        module.getOrderService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IOrderServiceModel> create(OrderModelModule module) {
    return new OrderModelModule_GetOrderServiceFactory(module);
  }
}
