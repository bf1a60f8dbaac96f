/*
 * Assigns a UserActivityPresent from the given provider to a UserActivity's presenter field;
 * create and the constructor only store the provider, and the presenter is fetched only when
 * injectMembers runs on a concrete activity.
 */
package com.norvetra.ex.user.mvp.view;

import com.norvetra.ex.user.mvp.present.UserActivityPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserActivity_MembersInjector implements MembersInjector<UserActivity> {
  private final Provider<UserActivityPresent> presenterProvider;

  public UserActivity_MembersInjector(Provider<UserActivityPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserActivity> create(
      Provider<UserActivityPresent> presenterProvider) {
    return new UserActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already held, so injecting twice replaces it with whatever the
    // provider returns next.
    instance.presenter = presenterProvider.get();
  }
}
