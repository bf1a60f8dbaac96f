/*
 * Assigns an IUserModelService from the stored provider to the service field of a
 * MyFailureCouponsPresenter that already exists. Each injectMembers call fetches from the provider
 * again and writes only that field.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFailureCouponsPresenter_MembersInjector
    implements MembersInjector<MyFailureCouponsPresenter> {
  private final Provider<IUserModelService> serviceProvider;

  public MyFailureCouponsPresenter_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<MyFailureCouponsPresenter> create(
      Provider<IUserModelService> serviceProvider) {
    return new MyFailureCouponsPresenter_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(MyFailureCouponsPresenter instance) {
    // A null presenter is rejected with NullPointerException and a fixed message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
