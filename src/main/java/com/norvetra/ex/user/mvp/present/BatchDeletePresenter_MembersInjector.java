/*
 * Injects an IUserModelService into the service field of a BatchDeletePresenter. The service is
 * fetched from the provider on each injectMembers call, so injecting the same presenter twice asks
 * the provider twice.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatchDeletePresenter_MembersInjector
    implements MembersInjector<BatchDeletePresenter> {
  private final Provider<IUserModelService> serviceProvider;

  public BatchDeletePresenter_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<BatchDeletePresenter> create(
      Provider<IUserModelService> serviceProvider) {
    return new BatchDeletePresenter_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(BatchDeletePresenter instance) {
    // Null instances raise NullPointerException with a fixed message instead of reaching the field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
