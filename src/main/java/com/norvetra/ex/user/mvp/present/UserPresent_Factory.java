/*
 * Creates UserPresent objects: get builds a new instance and runs the stored members injector on
 * it before handing it back, so the object arrives with its injected fields already set.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserPresent_Factory implements Factory<UserPresent> {
  private final MembersInjector<UserPresent> userPresentMembersInjector;

  public UserPresent_Factory(MembersInjector<UserPresent> userPresentMembersInjector) {
    this.userPresentMembersInjector = userPresentMembersInjector;
  }

  @Override
  public UserPresent get() {
    // A fresh UserPresent is made on each call; nothing is cached here.
    return MembersInjectors.injectMembers(userPresentMembersInjector, new UserPresent());
  }

  public static Factory<UserPresent> create(
      MembersInjector<UserPresent> userPresentMembersInjector) {
    return new UserPresent_Factory(userPresentMembersInjector);
  }
}
