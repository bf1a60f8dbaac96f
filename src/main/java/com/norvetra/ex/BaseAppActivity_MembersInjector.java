/*
 * Fills the presenter field of a BaseAppActivity from a held Provider, for any view type V and
 * presenter type P bound to that view; create builds the injector, and injectMembers does the
 * assignment each time it is called.
 */
package com.norvetra.ex;

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAppActivity_MembersInjector<V extends IBaseContract.View, P extends IBaseContract.Presenter<V>>
    implements MembersInjector<BaseAppActivity<V, P>> {
  private final Provider<P> presenterProvider;

  public BaseAppActivity_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <V extends IBaseContract.View, P extends IBaseContract.Presenter<V>>
      MembersInjector<BaseAppActivity<V, P>> create(Provider<P> presenterProvider) {
    return new BaseAppActivity_MembersInjector<V, P>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseAppActivity<V, P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so whether activities share one presenter depends
    // entirely on that provider.
    instance.presenter = presenterProvider.get();
  }
}
