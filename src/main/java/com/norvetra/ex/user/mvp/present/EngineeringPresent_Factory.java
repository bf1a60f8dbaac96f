/*
 * Creates EngineeringPresent objects for Dagger. get() makes a new presenter and lets the members
 * injector fill its fields before returning it, so each call yields a separate presenter that is
 * ready to use.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EngineeringPresent_Factory implements Factory<EngineeringPresent> {
  private final MembersInjector<EngineeringPresent> engineeringPresentMembersInjector;

  public EngineeringPresent_Factory(
      MembersInjector<EngineeringPresent> engineeringPresentMembersInjector) {
    this.engineeringPresentMembersInjector = engineeringPresentMembersInjector;
  }

  @Override
  public EngineeringPresent get() {
    // Construction and injection happen in one call, so callers never see a half-filled presenter.
    return MembersInjectors.injectMembers(
        engineeringPresentMembersInjector, new EngineeringPresent());
  }

  public static Factory<EngineeringPresent> create(
      MembersInjector<EngineeringPresent> engineeringPresentMembersInjector) {
    return new EngineeringPresent_Factory(engineeringPresentMembersInjector);
  }
}
