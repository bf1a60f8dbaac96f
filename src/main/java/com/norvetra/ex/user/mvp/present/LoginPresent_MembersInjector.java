/*
 * Sets the service field of an existing LoginPresent to an IUserModelService supplied by the
 * stored provider, fetching a value on every injectMembers call.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresent_MembersInjector implements MembersInjector<LoginPresent> {
  private final Provider<IUserModelService> serviceProvider;

  public LoginPresent_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<LoginPresent> create(Provider<IUserModelService> serviceProvider) {
    return new LoginPresent_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(LoginPresent instance) {
    // A null LoginPresent stops with NullPointerException before any service is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
