/*
 * Sets the presenter field of an AddressInfoFragment from a Provider of AddressInfoPresent. The
 * provider is kept from construction and is only used when injectMembers runs.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.AddressInfoPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class AddressInfoFragment_MembersInjector implements MembersInjector<AddressInfoFragment> {
  private final Provider<AddressInfoPresent> presenterProvider;

  public AddressInfoFragment_MembersInjector(Provider<AddressInfoPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddressInfoFragment> create(
      Provider<AddressInfoPresent> presenterProvider) {
    return new AddressInfoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddressInfoFragment instance) {
    // The null check comes before the provider call, so a null fragment gets an exception and the
    // provider is left untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field holds whatever get returns at this moment, and a later injection overwrites it.
    instance.presenter = presenterProvider.get();
  }
}
