/*
 * Creates a new ServicePresent on each get call with the no-argument constructor. It then runs the
 * stored members injector on it, so the presenter returns with its injectable fields set.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ServicePresent_Factory implements Factory<ServicePresent> {
  private final MembersInjector<ServicePresent> servicePresentMembersInjector;

  public ServicePresent_Factory(MembersInjector<ServicePresent> servicePresentMembersInjector) {
    this.servicePresentMembersInjector = servicePresentMembersInjector;
  }

  @Override
  public ServicePresent get() {
    // Nothing is cached, so each call gives a distinct presenter. Anything the constructor does
    // happens before injection assigns the fields.
    return MembersInjectors.injectMembers(servicePresentMembersInjector, new ServicePresent());
  }

  public static Factory<ServicePresent> create(MembersInjector<ServicePresent> servicePresentMembersInjector) {
    return new ServicePresent_Factory(servicePresentMembersInjector);
  }
}
