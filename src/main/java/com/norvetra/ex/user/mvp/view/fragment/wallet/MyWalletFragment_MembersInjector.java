/*
 * Sets the presenter field of a MyWalletFragment to a MyWalletPresenter from the stored provider.
 * The fragment is built elsewhere and filled in afterwards; each injectMembers call asks the
 * provider for a value again.
 */
package com.norvetra.ex.user.mvp.view.fragment.wallet;

import com.norvetra.ex.user.mvp.present.MyWalletPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWalletFragment_MembersInjector implements MembersInjector<MyWalletFragment> {
  private final Provider<MyWalletPresenter> presenterProvider;

  public MyWalletFragment_MembersInjector(Provider<MyWalletPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyWalletFragment> create(
      Provider<MyWalletPresenter> presenterProvider) {
    return new MyWalletFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyWalletFragment instance) {
    // Null input throws NullPointerException with a fixed message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
