/*
 * Gives Dagger a source of HistoryMainPresent objects. Each get call calls the no-argument
 * constructor, then applies the members injector held since creation, so injected fields are in
 * place when the presenter is returned.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HistoryMainPresent_Factory implements Factory<HistoryMainPresent> {
  private final MembersInjector<HistoryMainPresent> historyMainPresentMembersInjector;

  public HistoryMainPresent_Factory(MembersInjector<HistoryMainPresent> historyMainPresentMembersInjector) {
    this.historyMainPresentMembersInjector = historyMainPresentMembersInjector;
  }

  @Override
  public HistoryMainPresent get() {
    // Each call returns a fresh instance. Callers wanting one shared presenter need scoping above
    // this factory, because the factory keeps none.
    return MembersInjectors.injectMembers(historyMainPresentMembersInjector, new HistoryMainPresent());
  }

  public static Factory<HistoryMainPresent> create(MembersInjector<HistoryMainPresent> historyMainPresentMembersInjector) {
    return new HistoryMainPresent_Factory(historyMainPresentMembersInjector);
  }
}
