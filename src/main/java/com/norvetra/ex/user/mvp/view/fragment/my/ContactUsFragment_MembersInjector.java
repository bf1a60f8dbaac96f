/*
 * Gives a ContactUsFragment its presenter by setting the presenter field to a ContactUsPresent
 * obtained from the stored provider. The fragment is created elsewhere, so its presenter stays
 * unset until injectMembers has run on it.
 */
package com.norvetra.ex.user.mvp.view.fragment.my;

import com.norvetra.ex.user.mvp.present.ContactUsPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactUsFragment_MembersInjector implements MembersInjector<ContactUsFragment> {
  private final Provider<ContactUsPresent> presenterProvider;

  public ContactUsFragment_MembersInjector(Provider<ContactUsPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactUsFragment> create(
      Provider<ContactUsPresent> presenterProvider) {
    return new ContactUsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContactUsFragment instance) {
    // Null fragments throw before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
