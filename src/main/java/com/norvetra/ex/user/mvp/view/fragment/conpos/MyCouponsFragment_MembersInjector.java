/*
 * Supplies a MyCouponsFragment with a MyCouponsPresenter by reading the provider in injectMembers
 * and assigning the result to the fragment's presenter field; the static create method and the
 * constructor are interchangeable ways to build the injector.
 */
package com.norvetra.ex.user.mvp.view.fragment.conpos;

import com.norvetra.ex.user.mvp.present.MyCouponsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCouponsFragment_MembersInjector implements MembersInjector<MyCouponsFragment> {
  private final Provider<MyCouponsPresenter> presenterProvider;

  public MyCouponsFragment_MembersInjector(Provider<MyCouponsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyCouponsFragment> create(
      Provider<MyCouponsPresenter> presenterProvider) {
    return new MyCouponsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyCouponsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read once per call.
    instance.presenter = presenterProvider.get();
  }
}
