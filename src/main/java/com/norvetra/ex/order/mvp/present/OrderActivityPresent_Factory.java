/*
 * Hands Dagger a new OrderActivityPresent per get call. It uses the no-argument constructor and
 * then applies the injector supplied at creation, so the presenter returns with its injectable
 * fields filled.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OrderActivityPresent_Factory implements Factory<OrderActivityPresent> {
  private final MembersInjector<OrderActivityPresent> orderActivityPresentMembersInjector;

  public OrderActivityPresent_Factory(MembersInjector<OrderActivityPresent> orderActivityPresentMembersInjector) {
    this.orderActivityPresentMembersInjector = orderActivityPresentMembersInjector;
  }

  @Override
  public OrderActivityPresent get() {
    // No instance is remembered between calls. Each request yields a separate presenter, and only
    // the injected values determine what presenters have in common.
    return MembersInjectors.injectMembers(orderActivityPresentMembersInjector, new OrderActivityPresent());
  }

  public static Factory<OrderActivityPresent> create(MembersInjector<OrderActivityPresent> orderActivityPresentMembersInjector) {
    return new OrderActivityPresent_Factory(orderActivityPresentMembersInjector);
  }
}
