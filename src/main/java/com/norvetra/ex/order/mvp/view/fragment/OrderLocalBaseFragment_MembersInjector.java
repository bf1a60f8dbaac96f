/*
 * Sets the presenter field of an OrderLocalBaseFragment from a Provider of P, where the fragment
 * is typed by view V and presenter P. The injector's type is OrderLocalBaseFragment<V, P>, so it
 * accepts subclasses whose presenter type is P.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class OrderLocalBaseFragment_MembersInjector<V extends IBaseContract.View, P extends IBaseContract.Presenter<V>>
    implements MembersInjector<OrderLocalBaseFragment<V, P>> {
  /**
   * Stored once and never reassigned; injectMembers calls get on it once per injection.
   */
  private final Provider<P> presenterProvider;

  public OrderLocalBaseFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <V extends IBaseContract.View, P extends IBaseContract.Presenter<V>>
      MembersInjector<OrderLocalBaseFragment<V, P>> create(Provider<P> presenterProvider) {
    return new OrderLocalBaseFragment_MembersInjector<>(presenterProvider);
  }

  @Override
  public void injectMembers(OrderLocalBaseFragment<V, P> instance) {
    if (instance == null) {
      // The null check comes first, so the generic provider is not called for a null fragment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is overwritten on every injection with the current get result.
    instance.presenter = presenterProvider.get();
  }
}
