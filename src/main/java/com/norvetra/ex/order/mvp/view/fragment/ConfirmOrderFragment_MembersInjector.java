/*
 * Sets the presenter field of a ConfirmOrderFragment from a Provider of ConfirmOrderPresent. The
 * provider is kept unchanged, and each injectMembers call takes one value from it.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.ConfirmOrderPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ConfirmOrderFragment_MembersInjector implements MembersInjector<ConfirmOrderFragment> {
  /**
   * Only read in injectMembers; it is never reassigned after construction.
   */
  private final Provider<ConfirmOrderPresent> presenterProvider;

  public ConfirmOrderFragment_MembersInjector(Provider<ConfirmOrderPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfirmOrderFragment> create(
      Provider<ConfirmOrderPresent> presenterProvider) {
    return new ConfirmOrderFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfirmOrderFragment instance) {
    // A null fragment fails before get is called, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is overwritten on every call with whatever get returns then.
    instance.presenter = presenterProvider.get();
  }
}
