/*
 * Sets the presenter field of a ServiceFragment from a Provider of ServicePresent. The constructor
 * and create keep the provider, and injectMembers fetches one value from it on each call.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.ServicePresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ServiceFragment_MembersInjector implements MembersInjector<ServiceFragment> {
  private final Provider<ServicePresent> presenterProvider;

  public ServiceFragment_MembersInjector(Provider<ServicePresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ServiceFragment> create(
      Provider<ServicePresent> presenterProvider) {
    return new ServiceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ServiceFragment instance) {
    // Throwing before get means no value is requested for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again on the same fragment replaces the field with a new get result.
    instance.presenter = presenterProvider.get();
  }
}
