/*
 * Sets the presenter field of an EngineeringFragment to an EngineeringPresent obtained from the
 * stored provider. Only that field is written, and the provider is asked again each time
 * injectMembers runs, so injecting a fragment again may swap its presenter.
 */
package com.norvetra.ex.user.mvp.view.fragment.my;

import com.norvetra.ex.user.mvp.present.EngineeringPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EngineeringFragment_MembersInjector
    implements MembersInjector<EngineeringFragment> {
  private final Provider<EngineeringPresent> presenterProvider;

  public EngineeringFragment_MembersInjector(Provider<EngineeringPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EngineeringFragment> create(
      Provider<EngineeringPresent> presenterProvider) {
    return new EngineeringFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EngineeringFragment instance) {
    // Null input throws NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
