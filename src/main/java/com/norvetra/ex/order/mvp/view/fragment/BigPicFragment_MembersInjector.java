/*
 * Sets the presenter field of a BigPicFragment from a Provider of BigPicFragmentPresent. The
 * injector holds the provider and asks it for a value once per injectMembers call.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.BigPicFragmentPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class BigPicFragment_MembersInjector implements MembersInjector<BigPicFragment> {
  private final Provider<BigPicFragmentPresent> presenterProvider;

  public BigPicFragment_MembersInjector(Provider<BigPicFragmentPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BigPicFragment> create(
      Provider<BigPicFragmentPresent> presenterProvider) {
    return new BigPicFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BigPicFragment instance) {
    // The null check runs first, so get is never called for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This assignment overwrites any value the field already held, including one set by an earlier
    // injection.
    instance.presenter = presenterProvider.get();
  }
}
