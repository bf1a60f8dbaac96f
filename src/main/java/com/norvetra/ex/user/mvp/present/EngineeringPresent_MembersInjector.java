/*
 * Puts an IUserModelService from its provider into the service field of an EngineeringPresent that
 * already exists. Only that one field is written, and a new value is requested from the provider
 * on every call.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EngineeringPresent_MembersInjector
    implements MembersInjector<EngineeringPresent> {
  private final Provider<IUserModelService> serviceProvider;

  public EngineeringPresent_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<EngineeringPresent> create(
      Provider<IUserModelService> serviceProvider) {
    return new EngineeringPresent_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(EngineeringPresent instance) {
    // A null target throws before anything is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
