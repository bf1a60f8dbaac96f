/*
 * Sets the presenter field of an OrderActivity from a Provider of OrderActivityPresent. The
 * constructor and create only store the provider, and nothing is fetched until injectMembers runs.
 */
package com.norvetra.ex.order.mvp.view;

import com.norvetra.ex.order.mvp.present.OrderActivityPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class OrderActivity_MembersInjector implements MembersInjector<OrderActivity> {
  private final Provider<OrderActivityPresent> presenterProvider;

  public OrderActivity_MembersInjector(Provider<OrderActivityPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderActivity> create(
      Provider<OrderActivityPresent> presenterProvider) {
    return new OrderActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks the provider again, so injecting the same activity twice replaces the field
    // with whatever get returns on the second call.
    instance.presenter = presenterProvider.get();
  }
}
