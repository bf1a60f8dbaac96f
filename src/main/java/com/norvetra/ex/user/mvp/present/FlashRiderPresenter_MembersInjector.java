/*
 * Fills the service field of a FlashRiderPresenter with an IUserModelService taken from the stored
 * provider. The presenter is created elsewhere; this class only writes that field and fetches a
 * value each time injectMembers is called.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlashRiderPresenter_MembersInjector
    implements MembersInjector<FlashRiderPresenter> {
  private final Provider<IUserModelService> serviceProvider;

  public FlashRiderPresenter_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<FlashRiderPresenter> create(
      Provider<IUserModelService> serviceProvider) {
    return new FlashRiderPresenter_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(FlashRiderPresenter instance) {
    // Null is refused with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
