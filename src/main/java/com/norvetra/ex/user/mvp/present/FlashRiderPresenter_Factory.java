/*
 * Gives Dagger FlashRiderPresenter objects: get() builds one with the no-argument constructor,
 * passes it to the stored members injector, and returns the injected object. Nothing is cached
 * here, so two get() calls give two presenters.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FlashRiderPresenter_Factory implements Factory<FlashRiderPresenter> {
  private final MembersInjector<FlashRiderPresenter> flashRiderPresenterMembersInjector;

  public FlashRiderPresenter_Factory(
      MembersInjector<FlashRiderPresenter> flashRiderPresenterMembersInjector) {
    this.flashRiderPresenterMembersInjector = flashRiderPresenterMembersInjector;
  }

  @Override
  public FlashRiderPresenter get() {
    // Injection runs before the return, so fields are already set when the caller receives the
    // presenter.
    return MembersInjectors.injectMembers(
        flashRiderPresenterMembersInjector, new FlashRiderPresenter());
  }

  public static Factory<FlashRiderPresenter> create(
      MembersInjector<FlashRiderPresenter> flashRiderPresenterMembersInjector) {
    return new FlashRiderPresenter_Factory(flashRiderPresenterMembersInjector);
  }
}
