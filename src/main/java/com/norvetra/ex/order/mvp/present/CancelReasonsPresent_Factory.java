/*
 * Supplies a new CancelReasonsPresent on each get call. It calls the no-argument constructor and
 * then passes the object through the members injector kept from construction, so injected fields
 * are filled before the caller sees it.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CancelReasonsPresent_Factory implements Factory<CancelReasonsPresent> {
  private final MembersInjector<CancelReasonsPresent> cancelReasonsPresentMembersInjector;

  public CancelReasonsPresent_Factory(MembersInjector<CancelReasonsPresent> cancelReasonsPresentMembersInjector) {
    this.cancelReasonsPresentMembersInjector = cancelReasonsPresentMembersInjector;
  }

  @Override
  public CancelReasonsPresent get() {
    // Construction comes first and injection second, so code inside the constructor runs while
    // orderService is still unset.
    return MembersInjectors.injectMembers(cancelReasonsPresentMembersInjector, new CancelReasonsPresent());
  }

  public static Factory<CancelReasonsPresent> create(MembersInjector<CancelReasonsPresent> cancelReasonsPresentMembersInjector) {
    return new CancelReasonsPresent_Factory(cancelReasonsPresentMembersInjector);
  }
}
