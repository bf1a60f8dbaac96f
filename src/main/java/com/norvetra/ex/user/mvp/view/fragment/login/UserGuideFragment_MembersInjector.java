/*
 * Completes a UserGuideFragment by assigning a UserGuidePresenter from the provider to its
 * presenter field on each injectMembers call; the injector keeps no state beyond the final
 * provider reference.
 */
package com.norvetra.ex.user.mvp.view.fragment.login;

import com.norvetra.ex.user.mvp.present.UserGuidePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserGuideFragment_MembersInjector implements MembersInjector<UserGuideFragment> {
  private final Provider<UserGuidePresenter> presenterProvider;

  public UserGuideFragment_MembersInjector(Provider<UserGuidePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserGuideFragment> create(
      Provider<UserGuidePresenter> presenterProvider) {
    return new UserGuideFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserGuideFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Because the assignment is direct, the presenter field cannot be private in
    // UserGuideFragment.
    instance.presenter = presenterProvider.get();
  }
}
