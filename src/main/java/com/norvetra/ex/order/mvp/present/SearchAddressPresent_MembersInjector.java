/*
 * Injects a SearchAddressPresent from an IOrderServiceModel provider. Unlike its sibling
 * injectors, it writes a field named service rather than orderService, so a rename must change
 * both sides.
 */
package com.norvetra.ex.order.mvp.present;

import com.norvetra.ex.order.mvp.model.IOrderServiceModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchAddressPresent_MembersInjector implements MembersInjector<SearchAddressPresent> {
  private final Provider<IOrderServiceModel> serviceProvider;

  public SearchAddressPresent_MembersInjector(Provider<IOrderServiceModel> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<SearchAddressPresent> create(
      Provider<IOrderServiceModel> serviceProvider) {
    return new SearchAddressPresent_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(SearchAddressPresent instance) {
    if (instance == null) {
      // A null target is refused with an explicit message before the provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection, so scoping on the provider determines whether
    // instances share one service.
    instance.service = serviceProvider.get();
  }
}
