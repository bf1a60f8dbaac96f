/*
 * Builds ConfirmOrderPresent objects for Dagger. Each get call creates a new presenter through the
 * no-argument constructor and runs it through the stored members injector, so the object comes
 * back with its injectable fields populated.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ConfirmOrderPresent_Factory implements Factory<ConfirmOrderPresent> {
  private final MembersInjector<ConfirmOrderPresent> confirmOrderPresentMembersInjector;

  public ConfirmOrderPresent_Factory(MembersInjector<ConfirmOrderPresent> confirmOrderPresentMembersInjector) {
    this.confirmOrderPresentMembersInjector = confirmOrderPresentMembersInjector;
  }

  @Override
  public ConfirmOrderPresent get() {
    // Nothing is cached here, so every get call yields a separate presenter. Only what the
    // injector assigns is shared between presenters.
    return MembersInjectors.injectMembers(confirmOrderPresentMembersInjector, new ConfirmOrderPresent());
  }

  public static Factory<ConfirmOrderPresent> create(MembersInjector<ConfirmOrderPresent> confirmOrderPresentMembersInjector) {
    return new ConfirmOrderPresent_Factory(confirmOrderPresentMembersInjector);
  }
}
