/*
 * Creates RechargeListPresenter objects for Dagger. Each get() call builds a new presenter with
 * the no-argument constructor, runs the stored members injector on it and returns the result, so
 * callers receive an injected instance and never one shared by this factory.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RechargeListPresenter_Factory implements Factory<RechargeListPresenter> {
  private final MembersInjector<RechargeListPresenter> rechargeListPresenterMembersInjector;

  public RechargeListPresenter_Factory(
      MembersInjector<RechargeListPresenter> rechargeListPresenterMembersInjector) {
    this.rechargeListPresenterMembersInjector = rechargeListPresenterMembersInjector;
  }

  @Override
  public RechargeListPresenter get() {
    return MembersInjectors.injectMembers(
        rechargeListPresenterMembersInjector, new RechargeListPresenter());
  }

  public static Factory<RechargeListPresenter> create(
      MembersInjector<RechargeListPresenter> rechargeListPresenterMembersInjector) {
    return new RechargeListPresenter_Factory(rechargeListPresenterMembersInjector);
  }
}
