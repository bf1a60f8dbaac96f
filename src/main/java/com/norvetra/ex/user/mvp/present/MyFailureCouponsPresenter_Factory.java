/*
 * Gives Dagger MyFailureCouponsPresenter objects. get() creates a presenter with the no-argument
 * constructor, passes it through the members injector received at construction, and returns the
 * injected object, so no presenter leaves this factory with its fields unset. create() is a static
 * wrapper around the constructor.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyFailureCouponsPresenter_Factory implements Factory<MyFailureCouponsPresenter> {
  private final MembersInjector<MyFailureCouponsPresenter> myFailureCouponsPresenterMembersInjector;

  public MyFailureCouponsPresenter_Factory(
      MembersInjector<MyFailureCouponsPresenter> myFailureCouponsPresenterMembersInjector) {
    this.myFailureCouponsPresenterMembersInjector = myFailureCouponsPresenterMembersInjector;
  }

  @Override
  public MyFailureCouponsPresenter get() {
    return MembersInjectors.injectMembers(
        myFailureCouponsPresenterMembersInjector, new MyFailureCouponsPresenter());
  }

  public static Factory<MyFailureCouponsPresenter> create(
      MembersInjector<MyFailureCouponsPresenter> myFailureCouponsPresenterMembersInjector) {
    return new MyFailureCouponsPresenter_Factory(myFailureCouponsPresenterMembersInjector);
  }
}
