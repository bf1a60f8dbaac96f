/*
 * Sets the orderService field of a ServicePresent from an IOrderServiceModel provider. An injector
 * of this type is what ServicePresent_Factory applies after construction.
 */
package com.norvetra.ex.order.mvp.present;

import com.norvetra.ex.order.mvp.model.IOrderServiceModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServicePresent_MembersInjector implements MembersInjector<ServicePresent> {
  private final Provider<IOrderServiceModel> orderServiceProvider;

  public ServicePresent_MembersInjector(Provider<IOrderServiceModel> orderServiceProvider) {
    this.orderServiceProvider = orderServiceProvider;
  }

  public static MembersInjector<ServicePresent> create(
      Provider<IOrderServiceModel> orderServiceProvider) {
    return new ServicePresent_MembersInjector(orderServiceProvider);
  }

  @Override
  public void injectMembers(ServicePresent instance) {
    if (instance == null) {
      // Checking for null before touching the provider gives a clear error and avoids requesting a
      // service needlessly.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call pulls from the provider again, so reuse of one service across presenters depends
    // on the provider's scope.
    instance.orderService = orderServiceProvider.get();
  }
}
