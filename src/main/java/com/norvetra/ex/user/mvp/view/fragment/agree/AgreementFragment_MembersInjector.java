/*
 * Wires an AgreementFragment to its presenter: injectMembers rejects a null fragment, then writes
 * the provider's AgreementPresent into the fragment's presenter field.
 */
package com.norvetra.ex.user.mvp.view.fragment.agree;

import com.norvetra.ex.user.mvp.present.AgreementPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AgreementFragment_MembersInjector implements MembersInjector<AgreementFragment> {
  private final Provider<AgreementPresent> presenterProvider;

  public AgreementFragment_MembersInjector(Provider<AgreementPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AgreementFragment> create(
      Provider<AgreementPresent> presenterProvider) {
    return new AgreementFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AgreementFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly rather than through a setter, so it must be visible from this
    // package; calling injectMembers again replaces the existing presenter.
    instance.presenter = presenterProvider.get();
  }
}
