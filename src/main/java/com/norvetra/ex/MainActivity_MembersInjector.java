/*
 * Sets MainActivity's presenter field to a SplashContractPresenter from the held Provider; each
 * injectMembers call asks the provider anew, and a null activity is rejected with
 * NullPointerException before any field is written.
 */
package com.norvetra.ex;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SplashContractPresenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<SplashContractPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SplashContractPresenter> presenterProvider) {
    return new MainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
