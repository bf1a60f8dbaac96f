/*
 * Injects the presenter of a UserBaseActivity whose view type V and presenter type P are tied
 * through IBaseContract, so the provider must yield a presenter whose view contract matches V;
 * create lets both type arguments be inferred at the call site.
 */
package com.norvetra.ex.user.mvp.view;

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserBaseActivity_MembersInjector<V extends IBaseContract.View, P extends IBaseContract.Presenter<V>> implements MembersInjector<UserBaseActivity<V, P>> {
  private final Provider<P> presenterProvider;

  public UserBaseActivity_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <V extends IBaseContract.View, P extends IBaseContract.Presenter<V>> MembersInjector<UserBaseActivity<V, P>> create(
      Provider<P> presenterProvider) {
    return new UserBaseActivity_MembersInjector<V, P>(presenterProvider);
  }

  @Override
  public void injectMembers(UserBaseActivity<V, P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is taken from the provider only here, once per injected activity.
    instance.presenter = presenterProvider.get();
  }
}
