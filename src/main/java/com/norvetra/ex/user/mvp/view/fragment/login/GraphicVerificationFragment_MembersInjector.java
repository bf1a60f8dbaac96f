/*
 * Injects a GraphicVerificationPresenter into the presenter field of a
 * GraphicVerificationFragment, taking it from the provider passed to create or the constructor;
 * the provider is stored unchanged and only queried when injectMembers runs.
 */
package com.norvetra.ex.user.mvp.view.fragment.login;

import com.norvetra.ex.user.mvp.present.GraphicVerificationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GraphicVerificationFragment_MembersInjector implements MembersInjector<GraphicVerificationFragment> {
  private final Provider<GraphicVerificationPresenter> presenterProvider;

  public GraphicVerificationFragment_MembersInjector(
      Provider<GraphicVerificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GraphicVerificationFragment> create(
      Provider<GraphicVerificationPresenter> presenterProvider) {
    return new GraphicVerificationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GraphicVerificationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any earlier presenter in the field is overwritten by this assignment.
    instance.presenter = presenterProvider.get();
  }
}
