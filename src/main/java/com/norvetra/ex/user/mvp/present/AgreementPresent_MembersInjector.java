/*
 * Sets the service field on an AgreementPresent that already exists, taking the value from a
 * Provider of IUserModelService. The presenter is built first and filled in afterwards, so service
 * holds nothing useful until injectMembers has run.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgreementPresent_MembersInjector implements MembersInjector<AgreementPresent> {
  private final Provider<IUserModelService> serviceProvider;

  public AgreementPresent_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<AgreementPresent> create(
      Provider<IUserModelService> serviceProvider) {
    return new AgreementPresent_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(AgreementPresent instance) {
    // A null target is rejected before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
