/*
 * Sets the presenter field of an OrderDetailsFragment from a Provider of OrderDetailsPresent. The
 * injector only stores the provider until injectMembers, and each call to it takes one value and
 * assigns it.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.OrderDetailsPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class OrderDetailsFragment_MembersInjector implements MembersInjector<OrderDetailsFragment> {
  private final Provider<OrderDetailsPresent> presenterProvider;

  public OrderDetailsFragment_MembersInjector(Provider<OrderDetailsPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderDetailsFragment> create(
      Provider<OrderDetailsPresent> presenterProvider) {
    return new OrderDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderDetailsFragment instance) {
    // Null is rejected first, so get is never called for a fragment that cannot receive the value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any earlier value in the field is replaced by what get returns on this call.
    instance.presenter = presenterProvider.get();
  }
}
