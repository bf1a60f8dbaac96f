/*
 * Sets a LoginFragment's presenter to a LoginPresent drawn from the stored provider when
 * injectMembers is called; create simply wraps the constructor.
 */
package com.norvetra.ex.user.mvp.view.fragment.login;

import com.norvetra.ex.user.mvp.present.LoginPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<LoginPresent> presenterProvider;

  public LoginFragment_MembersInjector(Provider<LoginPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<LoginPresent> presenterProvider) {
    return new LoginFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment throws NullPointerException here instead of failing later on the field
    // write, and the provider is not called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
