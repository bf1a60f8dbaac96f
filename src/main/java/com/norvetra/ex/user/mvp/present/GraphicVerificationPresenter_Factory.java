/*
 * Hands Dagger new GraphicVerificationPresenter objects. Every get() call constructs a presenter
 * with the no-argument constructor and runs it through the members injector kept from
 * construction, then returns the injected object; create() just wraps the constructor so the
 * factory can be obtained through a static method.
 */
package com.norvetra.ex.user.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GraphicVerificationPresenter_Factory
    implements Factory<GraphicVerificationPresenter> {
  private final MembersInjector<GraphicVerificationPresenter>
      graphicVerificationPresenterMembersInjector;

  public GraphicVerificationPresenter_Factory(
      MembersInjector<GraphicVerificationPresenter> graphicVerificationPresenterMembersInjector) {
    this.graphicVerificationPresenterMembersInjector = graphicVerificationPresenterMembersInjector;
  }

  @Override
  public GraphicVerificationPresenter get() {
    // The object returned is the freshly built presenter after injection.
    return MembersInjectors.injectMembers(
        graphicVerificationPresenterMembersInjector, new GraphicVerificationPresenter());
  }

  public static Factory<GraphicVerificationPresenter> create(
      MembersInjector<GraphicVerificationPresenter> graphicVerificationPresenterMembersInjector) {
    return new GraphicVerificationPresenter_Factory(graphicVerificationPresenterMembersInjector);
  }
}
