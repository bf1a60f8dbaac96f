/*
 * Injects a UserPresent from the stored provider into the presenter field of a UserFragment. The
 * fragment must already exist, and this class does not set its presenter until injectMembers runs
 * on it.
 */
package com.norvetra.ex.user.mvp.view.fragment.my;

import com.norvetra.ex.user.mvp.present.UserPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserFragment_MembersInjector implements MembersInjector<UserFragment> {
  private final Provider<UserPresent> presenterProvider;

  public UserFragment_MembersInjector(Provider<UserPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserFragment> create(Provider<UserPresent> presenterProvider) {
    return new UserFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserFragment instance) {
    // Null is rejected before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
