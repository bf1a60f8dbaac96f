/*
 * Writes an IUserModelService from the stored provider into the service field of an existing
 * TransactionsPresenter, requesting a value from the provider on each injectMembers call.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionsPresenter_MembersInjector
    implements MembersInjector<TransactionsPresenter> {
  private final Provider<IUserModelService> serviceProvider;

  public TransactionsPresenter_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<TransactionsPresenter> create(
      Provider<IUserModelService> serviceProvider) {
    return new TransactionsPresenter_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(TransactionsPresenter instance) {
    // A null target ends in NullPointerException with a fixed message; the provider is never
    // reached in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
