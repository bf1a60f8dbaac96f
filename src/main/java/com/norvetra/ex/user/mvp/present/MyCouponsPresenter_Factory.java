/*
 * Supplies MyCouponsPresenter objects to Dagger by constructing each one with the no-argument
 * constructor and running the stored members injector on it before returning it. Because get()
 * builds a new object each time, any sharing of one presenter has to happen outside this factory.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyCouponsPresenter_Factory implements Factory<MyCouponsPresenter> {
  private final MembersInjector<MyCouponsPresenter> myCouponsPresenterMembersInjector;

  public MyCouponsPresenter_Factory(
      MembersInjector<MyCouponsPresenter> myCouponsPresenterMembersInjector) {
    this.myCouponsPresenterMembersInjector = myCouponsPresenterMembersInjector;
  }

  @Override
  public MyCouponsPresenter get() {
    return MembersInjectors.injectMembers(
        myCouponsPresenterMembersInjector, new MyCouponsPresenter());
  }

  public static Factory<MyCouponsPresenter> create(
      MembersInjector<MyCouponsPresenter> myCouponsPresenterMembersInjector) {
    return new MyCouponsPresenter_Factory(myCouponsPresenterMembersInjector);
  }
}
