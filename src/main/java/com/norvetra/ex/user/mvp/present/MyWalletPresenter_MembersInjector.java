/*
 * Fills the service field of an existing MyWalletPresenter with an IUserModelService from the
 * stored provider. A fresh provider lookup happens on every injectMembers call.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWalletPresenter_MembersInjector implements MembersInjector<MyWalletPresenter> {
  private final Provider<IUserModelService> serviceProvider;

  public MyWalletPresenter_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<MyWalletPresenter> create(
      Provider<IUserModelService> serviceProvider) {
    return new MyWalletPresenter_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(MyWalletPresenter instance) {
    // Null targets throw NullPointerException before the provider is used, so no service is
    // fetched for them.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
