/*
 * Builds a UserActivityPresent by calling its no-argument constructor and then letting the stored
 * members injector fill its injected fields, so callers receive a fully wired presenter from get.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserActivityPresent_Factory implements Factory<UserActivityPresent> {
  private final MembersInjector<UserActivityPresent> userActivityPresentMembersInjector;

  public UserActivityPresent_Factory(
      MembersInjector<UserActivityPresent> userActivityPresentMembersInjector) {
    this.userActivityPresentMembersInjector = userActivityPresentMembersInjector;
  }

  @Override
  public UserActivityPresent get() {
    // Field injection runs only after construction, so the presenter's injected fields are still
    // unset inside its own constructor.
    return MembersInjectors.injectMembers(userActivityPresentMembersInjector, new UserActivityPresent());
  }

  public static Factory<UserActivityPresent> create(
      MembersInjector<UserActivityPresent> userActivityPresentMembersInjector) {
    return new UserActivityPresent_Factory(userActivityPresentMembersInjector);
  }
}
