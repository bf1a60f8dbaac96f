/*
 * Fills the service field of a UserPresent with an IUserModelService taken from the provider at
 * the moment injectMembers is called, so the provider is asked once per injected object rather
 * than when this injector is created.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserPresent_MembersInjector implements MembersInjector<UserPresent> {
  private final Provider<IUserModelService> serviceProvider;

  public UserPresent_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<UserPresent> create(Provider<IUserModelService> serviceProvider) {
    return new UserPresent_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(UserPresent instance) {
    // A null target fails fast with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
