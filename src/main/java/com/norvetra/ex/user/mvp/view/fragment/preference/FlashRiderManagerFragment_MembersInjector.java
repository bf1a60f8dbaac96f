/*
 * Gives a FlashRiderManagerFragment its FlashRiderPresenter by reading one from the stored
 * provider and assigning it to the presenter field. The fragment already exists when this runs;
 * only that field is written, and every injectMembers call performs a new provider lookup.
 */
package com.norvetra.ex.user.mvp.view.fragment.preference;

import com.norvetra.ex.user.mvp.present.FlashRiderPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlashRiderManagerFragment_MembersInjector
    implements MembersInjector<FlashRiderManagerFragment> {
  private final Provider<FlashRiderPresenter> presenterProvider;

  public FlashRiderManagerFragment_MembersInjector(
      Provider<FlashRiderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FlashRiderManagerFragment> create(
      Provider<FlashRiderPresenter> presenterProvider) {
    return new FlashRiderManagerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FlashRiderManagerFragment instance) {
    // A null fragment throws before the lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
