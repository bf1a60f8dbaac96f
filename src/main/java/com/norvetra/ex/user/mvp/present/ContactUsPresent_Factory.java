/*
 * Produces ContactUsPresent objects for Dagger by constructing one with the no-argument
 * constructor and running it through the stored members injector. get() returns that injected
 * object; which fields get filled is decided by the MembersInjector passed to the constructor or
 * to create().
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContactUsPresent_Factory implements Factory<ContactUsPresent> {
  private final MembersInjector<ContactUsPresent> contactUsPresentMembersInjector;

  public ContactUsPresent_Factory(
      MembersInjector<ContactUsPresent> contactUsPresentMembersInjector) {
    this.contactUsPresentMembersInjector = contactUsPresentMembersInjector;
  }

  @Override
  public ContactUsPresent get() {
    return MembersInjectors.injectMembers(contactUsPresentMembersInjector, new ContactUsPresent());
  }

  public static Factory<ContactUsPresent> create(
      MembersInjector<ContactUsPresent> contactUsPresentMembersInjector) {
    return new ContactUsPresent_Factory(contactUsPresentMembersInjector);
  }
}
