/*
 * Produces a new AddressInfoPresent on every get call with the no-argument constructor. It then
 * hands that object to the stored members injector, which fills its injectable fields before the
 * presenter is returned.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AddressInfoPresent_Factory implements Factory<AddressInfoPresent> {
  private final MembersInjector<AddressInfoPresent> addressInfoPresentMembersInjector;

  public AddressInfoPresent_Factory(MembersInjector<AddressInfoPresent> addressInfoPresentMembersInjector) {
    this.addressInfoPresentMembersInjector = addressInfoPresentMembersInjector;
  }

  @Override
  public AddressInfoPresent get() {
    // Injection runs after construction, so the constructor itself cannot rely on injected fields
    // being set yet.
    return MembersInjectors.injectMembers(addressInfoPresentMembersInjector, new AddressInfoPresent());
  }

  public static Factory<AddressInfoPresent> create(MembersInjector<AddressInfoPresent> addressInfoPresentMembersInjector) {
    return new AddressInfoPresent_Factory(addressInfoPresentMembersInjector);
  }
}
