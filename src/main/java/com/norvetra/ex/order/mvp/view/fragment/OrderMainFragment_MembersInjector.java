/*
 * Sets the presenter field of an OrderMainFragment from a Provider of OrderFragmentPresent. The
 * provider is only stored at construction, and each injectMembers call asks it for one value.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.OrderFragmentPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class OrderMainFragment_MembersInjector implements MembersInjector<OrderMainFragment> {
  private final Provider<OrderFragmentPresent> presenterProvider;

  public OrderMainFragment_MembersInjector(Provider<OrderFragmentPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OrderMainFragment> create(
      Provider<OrderFragmentPresent> presenterProvider) {
    return new OrderMainFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OrderMainFragment instance) {
    // A null fragment throws here before get, so the provider is left unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned an OrderFragmentPresent from get, and a second injection replaces it.
    instance.presenter = presenterProvider.get();
  }
}
