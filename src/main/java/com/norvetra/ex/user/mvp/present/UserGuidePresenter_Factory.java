/*
 * Supplies UserGuidePresenter instances: get constructs one with the no-argument constructor and
 * passes it through the injector given to create or the constructor before returning it.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserGuidePresenter_Factory implements Factory<UserGuidePresenter> {
  private final MembersInjector<UserGuidePresenter> userGuidePresenterMembersInjector;

  public UserGuidePresenter_Factory(
      MembersInjector<UserGuidePresenter> userGuidePresenterMembersInjector) {
    this.userGuidePresenterMembersInjector = userGuidePresenterMembersInjector;
  }

  @Override
  public UserGuidePresenter get() {
    // A new object is made and injected on every get call, so each call yields a separate
    // presenter unless a caller keeps one.
    return MembersInjectors.injectMembers(userGuidePresenterMembersInjector, new UserGuidePresenter());
  }

  public static Factory<UserGuidePresenter> create(
      MembersInjector<UserGuidePresenter> userGuidePresenterMembersInjector) {
    return new UserGuidePresenter_Factory(userGuidePresenterMembersInjector);
  }
}
