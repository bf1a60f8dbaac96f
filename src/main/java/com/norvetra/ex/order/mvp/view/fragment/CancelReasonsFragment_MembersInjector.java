/*
 * Sets the presenter field of a CancelReasonsFragment from a Provider of CancelReasonsPresent. The
 * constructor and create both just store the provider, and the value is fetched only when
 * injectMembers runs.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.CancelReasonsPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class CancelReasonsFragment_MembersInjector implements MembersInjector<CancelReasonsFragment> {
  private final Provider<CancelReasonsPresent> presenterProvider;

  public CancelReasonsFragment_MembersInjector(Provider<CancelReasonsPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CancelReasonsFragment> create(
      Provider<CancelReasonsPresent> presenterProvider) {
    return new CancelReasonsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CancelReasonsFragment instance) {
    // Rejecting null here means the provider is never asked for a value that would have nowhere to
    // go.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get call happens on each injection, so a repeat injection replaces the field.
    instance.presenter = presenterProvider.get();
  }
}
