/*
 * Sets the presenter field of an existing FrWebViewFragment to a WebFragmentPresent from the
 * stored provider, asking the provider again on every injectMembers call.
 */
package com.norvetra.ex.user.web;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FrWebViewFragment_MembersInjector implements MembersInjector<FrWebViewFragment> {
  private final Provider<WebFragmentPresent> presenterProvider;

  public FrWebViewFragment_MembersInjector(Provider<WebFragmentPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FrWebViewFragment> create(
      Provider<WebFragmentPresent> presenterProvider) {
    return new FrWebViewFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FrWebViewFragment instance) {
    // A null fragment throws NullPointerException before any presenter is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
