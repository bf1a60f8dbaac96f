/*
 * Writes an IUserModelService obtained from the stored provider into the service field of a
 * GraphicVerificationPresenter. Nothing else on the presenter is touched, and the provider is
 * queried on every injectMembers call, so injecting again reassigns the field.
 */
package com.norvetra.ex.user.mvp.present;

import com.norvetra.ex.user.mvp.mode.IUserModelService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GraphicVerificationPresenter_MembersInjector
    implements MembersInjector<GraphicVerificationPresenter> {
  private final Provider<IUserModelService> serviceProvider;

  public GraphicVerificationPresenter_MembersInjector(Provider<IUserModelService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static MembersInjector<GraphicVerificationPresenter> create(
      Provider<IUserModelService> serviceProvider) {
    return new GraphicVerificationPresenter_MembersInjector(serviceProvider);
  }

  @Override
  public void injectMembers(GraphicVerificationPresenter instance) {
    // Null targets fail fast with a fixed message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.service = serviceProvider.get();
  }
}
