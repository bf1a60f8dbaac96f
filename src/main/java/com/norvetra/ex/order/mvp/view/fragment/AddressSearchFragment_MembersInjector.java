/*
 * Sets the presenter field of an AddressSearchFragment from a Provider of SearchAddressPresent.
 * The constructor and create only keep the provider, and no value is fetched until injectMembers.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.SearchAddressPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class AddressSearchFragment_MembersInjector implements MembersInjector<AddressSearchFragment> {
  private final Provider<SearchAddressPresent> presenterProvider;

  public AddressSearchFragment_MembersInjector(Provider<SearchAddressPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddressSearchFragment> create(
      Provider<SearchAddressPresent> presenterProvider) {
    return new AddressSearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddressSearchFragment instance) {
    // A null fragment stops here with a NullPointerException, before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so injecting the same fragment twice replaces the earlier
    // value.
    instance.presenter = presenterProvider.get();
  }
}
