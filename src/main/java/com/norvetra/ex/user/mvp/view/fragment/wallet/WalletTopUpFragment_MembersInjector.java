/*
 * Gives a WalletTopUpFragment its presenter, a RechargeListPresenter read from the stored provider
 * and written to the presenter field. Only that field is set, on a fragment that already exists,
 * and the provider is consulted on every injectMembers call.
 */
package com.norvetra.ex.user.mvp.view.fragment.wallet;

import com.norvetra.ex.user.mvp.present.RechargeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletTopUpFragment_MembersInjector
    implements MembersInjector<WalletTopUpFragment> {
  private final Provider<RechargeListPresenter> presenterProvider;

  public WalletTopUpFragment_MembersInjector(Provider<RechargeListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WalletTopUpFragment> create(
      Provider<RechargeListPresenter> presenterProvider) {
    return new WalletTopUpFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WalletTopUpFragment instance) {
    // Null is rejected before the provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
