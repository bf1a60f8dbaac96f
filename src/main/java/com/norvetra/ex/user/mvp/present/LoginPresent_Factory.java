/*
 * Creates LoginPresent objects for Dagger. get() constructs a presenter, lets the stored members
 * injector fill its fields, and returns it, so each call gives back a new injected instance;
 * create() is a static form of the constructor.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LoginPresent_Factory implements Factory<LoginPresent> {
  private final MembersInjector<LoginPresent> loginPresentMembersInjector;

  public LoginPresent_Factory(MembersInjector<LoginPresent> loginPresentMembersInjector) {
    this.loginPresentMembersInjector = loginPresentMembersInjector;
  }

  @Override
  public LoginPresent get() {
    return MembersInjectors.injectMembers(loginPresentMembersInjector, new LoginPresent());
  }

  public static Factory<LoginPresent> create(
      MembersInjector<LoginPresent> loginPresentMembersInjector) {
    return new LoginPresent_Factory(loginPresentMembersInjector);
  }
}
