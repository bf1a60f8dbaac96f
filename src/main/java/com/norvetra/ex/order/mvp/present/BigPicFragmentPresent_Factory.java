/*
 * Creates BigPicFragmentPresent instances for Dagger. Each get call constructs a new presenter
 * with the no-argument constructor and runs the stored members injector on it, so every caller
 * receives its own separately injected object.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BigPicFragmentPresent_Factory implements Factory<BigPicFragmentPresent> {
  private final MembersInjector<BigPicFragmentPresent> bigPicFragmentPresentMembersInjector;

  public BigPicFragmentPresent_Factory(MembersInjector<BigPicFragmentPresent> bigPicFragmentPresentMembersInjector) {
    this.bigPicFragmentPresentMembersInjector = bigPicFragmentPresentMembersInjector;
  }

  @Override
  public BigPicFragmentPresent get() {
    // The injector is applied before returning. Any field that BigPicFragmentPresent expects to be
    // injected is therefore set by the time get hands it out.
    return MembersInjectors.injectMembers(bigPicFragmentPresentMembersInjector, new BigPicFragmentPresent());
  }

  public static Factory<BigPicFragmentPresent> create(MembersInjector<BigPicFragmentPresent> bigPicFragmentPresentMembersInjector) {
    return new BigPicFragmentPresent_Factory(bigPicFragmentPresentMembersInjector);
  }
}
