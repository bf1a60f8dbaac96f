/*
 * Fills the orderService field of an OrderFragmentPresent from an IOrderServiceModel provider.
 * OrderFragmentPresent_Factory relies on an injector of this type to complete presenters right
 * after it constructs them.
 */
package com.norvetra.ex.order.mvp.present;

import com.norvetra.ex.order.mvp.model.IOrderServiceModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderFragmentPresent_MembersInjector implements MembersInjector<OrderFragmentPresent> {
  private final Provider<IOrderServiceModel> orderServiceProvider;

  public OrderFragmentPresent_MembersInjector(Provider<IOrderServiceModel> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<OrderFragmentPresent> create(
      Provider<IOrderServiceModel> orderServiceProvider) {
    return new OrderFragmentPresent_MembersInjector(orderServiceProvider);
  }

  @Override
  public void injectMembers(OrderFragmentPresent instance) {
    if (instance == null) {
      // Throwing here with a message makes a null target easy to diagnose, compared with an
      // unlabelled failure on the assignment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is invoked for each presenter, so whether the service is reused is decided by
    // the provider, not here.
    instance.orderService = orderServiceProvider.get();
  }
}
