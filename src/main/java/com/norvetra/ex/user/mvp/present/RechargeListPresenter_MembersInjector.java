/*
 * Sets the service field of a RechargeListPresenter to an IUserModelService taken from the stored
 * provider. The presenter is built before this runs; the injector only writes that one field,
 * asking the provider again on every call.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeListPresenter_MembersInjector
    implements MembersInjector<RechargeListPresenter> {
  private final Provider<IUserModelService> serviceProvider;

  public RechargeListPresenter_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<RechargeListPresenter> create(
      Provider<IUserModelService> serviceProvider) {
    return new RechargeListPresenter_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(RechargeListPresenter instance) {
    // Null is refused up front.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
