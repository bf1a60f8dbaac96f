/*
 * Injects an IUserModelService from the stored provider into the service field of a
 * MyCouponsPresenter. The presenter must already be constructed; only this one field is assigned,
 * and the provider is asked again on each call.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCouponsPresenter_MembersInjector
    implements MembersInjector<MyCouponsPresenter> {
  private final Provider<IUserModelService> serviceProvider;

  public MyCouponsPresenter_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<MyCouponsPresenter> create(
      Provider<IUserModelService> serviceProvider) {
    return new MyCouponsPresenter_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(MyCouponsPresenter instance) {
    // Null input throws before the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
