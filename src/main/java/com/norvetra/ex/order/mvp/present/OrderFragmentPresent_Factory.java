/*
 * Supplies OrderFragmentPresent objects to Dagger. Each get call instantiates the presenter with
 * its no-argument constructor, then runs the stored members injector so its injectable fields are
 * assigned before the object is returned.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OrderFragmentPresent_Factory implements Factory<OrderFragmentPresent> {
  private final MembersInjector<OrderFragmentPresent> orderFragmentPresentMembersInjector;

  public OrderFragmentPresent_Factory(MembersInjector<OrderFragmentPresent> orderFragmentPresentMembersInjector) {
    this.orderFragmentPresentMembersInjector = orderFragmentPresentMembersInjector;
  }

  @Override
  public OrderFragmentPresent get() {
    // Because no instance is cached, two get calls yield two presenters. They may still share
    // whatever object the injector assigns to both.
    return MembersInjectors.injectMembers(orderFragmentPresentMembersInjector, new OrderFragmentPresent());
  }

  public static Factory<OrderFragmentPresent> create(MembersInjector<OrderFragmentPresent> orderFragmentPresentMembersInjector) {
    return new OrderFragmentPresent_Factory(orderFragmentPresentMembersInjector);
  }
}
