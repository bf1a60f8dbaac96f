/*
 * Sets the presenter field of an OrderBaseActivity from a Provider of P, where the activity is
 * typed by view V and presenter P. The injector's type is OrderBaseActivity<V, P>, so it also
 * accepts subclasses whose presenter type matches P.
 */
package com.norvetra.ex.order.mvp.view;

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class OrderBaseActivity_MembersInjector<V extends IBaseContract.View, P extends IBaseContract.Presenter<V>>
    implements MembersInjector<OrderBaseActivity<V, P>> {
  /**
   * Kept for the injector's whole lifetime; get is called once for each injectMembers call.
   */
  private final Provider<P> presenterProvider;

  public OrderBaseActivity_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <V extends IBaseContract.View, P extends IBaseContract.Presenter<V>>
      MembersInjector<OrderBaseActivity<V, P>> create(Provider<P> presenterProvider) {
    return new OrderBaseActivity_MembersInjector<>(presenterProvider);
  }

  @Override
  public void injectMembers(OrderBaseActivity<V, P> instance) {
    if (instance == null) {
      // A null instance fails here, before get is called, so the provider is not touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
