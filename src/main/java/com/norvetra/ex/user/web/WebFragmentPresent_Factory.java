/*
 * Creates WebFragmentPresent objects for Dagger. get() builds one with the no-argument
 * constructor, runs the stored members injector on it and returns it, so each call gives a new
 * presenter with its injected fields set; create() only wraps the constructor.
 */
package com.norvetra.ex.user.web;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WebFragmentPresent_Factory implements Factory<WebFragmentPresent> {
  private final MembersInjector<WebFragmentPresent> webFragmentPresentMembersInjector;

  public WebFragmentPresent_Factory(
      MembersInjector<WebFragmentPresent> webFragmentPresentMembersInjector) {
    this.webFragmentPresentMembersInjector = webFragmentPresentMembersInjector;
  }

  @Override
  public WebFragmentPresent get() {
    return MembersInjectors.injectMembers(
        webFragmentPresentMembersInjector, new WebFragmentPresent());
  }

  public static Factory<WebFragmentPresent> create(
      MembersInjector<WebFragmentPresent> webFragmentPresentMembersInjector) {
    return new WebFragmentPresent_Factory(webFragmentPresentMembersInjector);
  }
}
