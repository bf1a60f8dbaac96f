/*
 * Assigns a TransactionsPresenter from the stored provider to the presenter field of a
 * WalletTransListFragment. The fragment is created first and injected afterwards, so this class
 * leaves its presenter unset until injectMembers runs; each call does a fresh provider lookup.
 */
package com.norvetra.ex.user.mvp.view.fragment.wallet;

import com.norvetra.ex.user.mvp.present.TransactionsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletTransListFragment_MembersInjector
    implements MembersInjector<WalletTransListFragment> {
  private final Provider<TransactionsPresenter> presenterProvider;

  public WalletTransListFragment_MembersInjector(
      Provider<TransactionsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletTransListFragment> create(
      Provider<TransactionsPresenter> presenterProvider) {
    return new WalletTransListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletTransListFragment instance) {
    // Null targets throw at once.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
