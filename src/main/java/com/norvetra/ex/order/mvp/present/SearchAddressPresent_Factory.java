/*
 * Returns a newly built SearchAddressPresent on every get call. The presenter is constructed
 * without arguments and then passed through the members injector held since creation, which
 * assigns its injectable fields before return.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SearchAddressPresent_Factory implements Factory<SearchAddressPresent> {
  private final MembersInjector<SearchAddressPresent> searchAddressPresentMembersInjector;

  public SearchAddressPresent_Factory(MembersInjector<SearchAddressPresent> searchAddressPresentMembersInjector) {
    this.searchAddressPresentMembersInjector = searchAddressPresentMembersInjector;
  }

  @Override
  public SearchAddressPresent get() {
    // Injection is applied to the fresh object before it escapes. Callers never receive a
    // presenter whose injected fields are still unset.
    return MembersInjectors.injectMembers(searchAddressPresentMembersInjector, new SearchAddressPresent());
  }

  public static Factory<SearchAddressPresent> create(MembersInjector<SearchAddressPresent> searchAddressPresentMembersInjector) {
    return new SearchAddressPresent_Factory(searchAddressPresentMembersInjector);
  }
}
