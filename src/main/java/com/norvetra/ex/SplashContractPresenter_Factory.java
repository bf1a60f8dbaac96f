/*
 * Produces SplashContractPresenter objects: each get call constructs a new presenter with its
 * no-argument constructor, runs the held MembersInjector on it and returns that same object, so
 * nothing is cached or shared between calls.
 */
package com.norvetra.ex;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SplashContractPresenter_Factory implements Factory<SplashContractPresenter> {
  private final MembersInjector<SplashContractPresenter> splashContractPresenterMembersInjector;

  public SplashContractPresenter_Factory(
      MembersInjector<SplashContractPresenter> splashContractPresenterMembersInjector) {
    this.splashContractPresenterMembersInjector = splashContractPresenterMembersInjector;
  }

  @Override
  public SplashContractPresenter get() {
    // Injection finishes before the presenter is returned, so callers never receive one whose
    // injected fields are still unset.
    return MembersInjectors.injectMembers(
        splashContractPresenterMembersInjector, new SplashContractPresenter());
  }

  public static Factory<SplashContractPresenter> create(
      MembersInjector<SplashContractPresenter> splashContractPresenterMembersInjector) {
    return new SplashContractPresenter_Factory(splashContractPresenterMembersInjector);
  }
}
