/*
 * Supplies TransactionsPresenter objects to Dagger: get() constructs one with the no-argument
 * constructor, runs the stored members injector on it and returns it. Every call produces a new
 * presenter, and create() only wraps the constructor.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class TransactionsPresenter_Factory implements Factory<TransactionsPresenter> {
  private final MembersInjector<TransactionsPresenter> transactionsPresenterMembersInjector;

  public TransactionsPresenter_Factory(
      MembersInjector<TransactionsPresenter> transactionsPresenterMembersInjector) {
    this.transactionsPresenterMembersInjector = transactionsPresenterMembersInjector;
  }

  @Override
  public TransactionsPresenter get() {
    // Returning only after injection means callers never see unset fields.
    return MembersInjectors.injectMembers(
        transactionsPresenterMembersInjector, new TransactionsPresenter());
  }

  public static Factory<TransactionsPresenter> create(
      MembersInjector<TransactionsPresenter> transactionsPresenterMembersInjector) {
    return new TransactionsPresenter_Factory(transactionsPresenterMembersInjector);
  }
}
