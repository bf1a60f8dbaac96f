/*
 * Sets the presenter field of a HistoryOrderItemFragment from a Provider of HistoryMainPresent.
 * The injector stores the provider at construction and fetches one value from it on each
 * injectMembers call.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.HistoryMainPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class HistoryOrderItemFragment_MembersInjector implements MembersInjector<HistoryOrderItemFragment> {
  private final Provider<HistoryMainPresent> presenterProvider;

  public HistoryOrderItemFragment_MembersInjector(Provider<HistoryMainPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HistoryOrderItemFragment> create(
      Provider<HistoryMainPresent> presenterProvider) {
    return new HistoryOrderItemFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HistoryOrderItemFragment instance) {
    // Checking null before get keeps a null fragment from using up a value from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field takes the HistoryMainPresent that get returns now, and a second injection replaces
    // it.
    instance.presenter = presenterProvider.get();
  }
}
