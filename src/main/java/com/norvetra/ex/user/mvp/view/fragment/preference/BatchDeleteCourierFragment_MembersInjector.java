/*
 * Supplies a BatchDeleteCourierFragment with its presenter: injectMembers sets the presenter field
 * to a BatchDeletePresenter from the stored provider. The fragment is constructed elsewhere, so
 * this must run on it before the presenter is used, and each run fetches from the provider again.
 */
package com.norvetra.ex.user.mvp.view.fragment.preference;

import com.norvetra.ex.user.mvp.present.BatchDeletePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchDeleteCourierFragment_MembersInjector
    implements MembersInjector<BatchDeleteCourierFragment> {
  private final Provider<BatchDeletePresenter> presenterProvider;

  public BatchDeleteCourierFragment_MembersInjector(
      Provider<BatchDeletePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BatchDeleteCourierFragment> create(
      Provider<BatchDeletePresenter> presenterProvider) {
    return new BatchDeleteCourierFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BatchDeleteCourierFragment instance) {
    // Null fragments fail fast.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
