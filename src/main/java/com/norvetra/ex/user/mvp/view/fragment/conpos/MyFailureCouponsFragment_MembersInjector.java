/*
 * Gives a MyFailureCouponsFragment its MyFailureCouponsPresenter: the injector holds only the
 * provider, and injectMembers asks it for a presenter at injection time and assigns that to the
 * fragment.
 */
package com.norvetra.ex.user.mvp.view.fragment.conpos;

import com.norvetra.ex.user.mvp.present.MyFailureCouponsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFailureCouponsFragment_MembersInjector implements MembersInjector<MyFailureCouponsFragment> {
  private final Provider<MyFailureCouponsPresenter> presenterProvider;

  public MyFailureCouponsFragment_MembersInjector(
      Provider<MyFailureCouponsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyFailureCouponsFragment> create(
      Provider<MyFailureCouponsPresenter> presenterProvider) {
    return new MyFailureCouponsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyFailureCouponsFragment instance) {
    // A null target raises NullPointerException with a fixed message before any presenter is
    // requested, so a failed call leaves the provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
