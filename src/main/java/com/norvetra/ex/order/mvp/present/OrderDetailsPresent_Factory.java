/*
 * Creates an OrderDetailsPresent for each get call and passes it through the members injector
 * given to the constructor. Through that injector, the presenter's injectable fields are filled
 * before it reaches the caller.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OrderDetailsPresent_Factory implements Factory<OrderDetailsPresent> {
  private final MembersInjector<OrderDetailsPresent> orderDetailsPresentMembersInjector;

  public OrderDetailsPresent_Factory(MembersInjector<OrderDetailsPresent> orderDetailsPresentMembersInjector) {
    this.orderDetailsPresentMembersInjector = orderDetailsPresentMembersInjector;
  }

  @Override
  public OrderDetailsPresent get() {
    // The order is construct, then inject, then return, so fields set by injection are still empty
    // while the constructor runs.
    return MembersInjectors.injectMembers(orderDetailsPresentMembersInjector, new OrderDetailsPresent());
  }

  public static Factory<OrderDetailsPresent> create(MembersInjector<OrderDetailsPresent> orderDetailsPresentMembersInjector) {
    return new OrderDetailsPresent_Factory(orderDetailsPresentMembersInjector);
  }
}
