/*
 * Sets the presenter field of a UserLocalBaseFragment, generic in a view type V and a presenter
 * type P bound to V through IBaseContract, from a provider of P; construction just stores the
 * provider, and each injectMembers call fetches from it once.
 */
package com.norvetra.ex.user.mvp.view.fragment;

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocalBaseFragment_MembersInjector<V extends IBaseContract.View, P extends IBaseContract.Presenter<V>> implements MembersInjector<UserLocalBaseFragment<V, P>> {
  private final Provider<P> presenterProvider;

  public UserLocalBaseFragment_MembersInjector(Provider<P> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <V extends IBaseContract.View, P extends IBaseContract.Presenter<V>> MembersInjector<UserLocalBaseFragment<V, P>> create(
      Provider<P> presenterProvider) {
    return new UserLocalBaseFragment_MembersInjector<V, P>(presenterProvider);
  }

  @Override
  public void injectMembers(UserLocalBaseFragment<V, P> instance) {
    // A null fragment is rejected with NullPointerException, so no provider call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
