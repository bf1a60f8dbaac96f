/*
 * Supplies BatchDeletePresenter objects to Dagger. Each get() call constructs a new presenter and
 * runs the stored members injector on it, returning that same object once its fields are filled;
 * create() is only a static shortcut for the constructor.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BatchDeletePresenter_Factory implements Factory<BatchDeletePresenter> {
  private final MembersInjector<BatchDeletePresenter> batchDeletePresenterMembersInjector;

  public BatchDeletePresenter_Factory(
      MembersInjector<BatchDeletePresenter> batchDeletePresenterMembersInjector) {
    this.batchDeletePresenterMembersInjector = batchDeletePresenterMembersInjector;
  }

  @Override
  public BatchDeletePresenter get() {
    // A presenter is never handed out before injection has run on it.
    return MembersInjectors.injectMembers(
        batchDeletePresenterMembersInjector, new BatchDeletePresenter());
  }

  public static Factory<BatchDeletePresenter> create(
      MembersInjector<BatchDeletePresenter> batchDeletePresenterMembersInjector) {
    return new BatchDeletePresenter_Factory(batchDeletePresenterMembersInjector);
  }
}
