/*
 * Makes AgreementPresent objects for Dagger. get() creates a new presenter with its no-argument
 * constructor, then passes it through the stored members injector, so every call returns a
 * distinct instance whose injected fields are already set.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AgreementPresent_Factory implements Factory<AgreementPresent> {
  private final MembersInjector<AgreementPresent> agreementPresentMembersInjector;

  public AgreementPresent_Factory(
      MembersInjector<AgreementPresent> agreementPresentMembersInjector) {
    this.agreementPresentMembersInjector = agreementPresentMembersInjector;
  }

  @Override
  public AgreementPresent get() {
    // Injection has to finish before the instance leaves get(), so callers never receive a
    // presenter with unset fields.
    return MembersInjectors.injectMembers(agreementPresentMembersInjector, new AgreementPresent());
  }

  public static Factory<AgreementPresent> create(
      MembersInjector<AgreementPresent> agreementPresentMembersInjector) {
    return new AgreementPresent_Factory(agreementPresentMembersInjector);
  }
}
