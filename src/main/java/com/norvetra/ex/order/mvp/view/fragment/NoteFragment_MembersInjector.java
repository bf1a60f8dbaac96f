/*
 * Sets the presenter field of a NoteFragment from a Provider of NoteFragmentPresent. The
 * constructor and create keep the provider, and injectMembers asks it for one value per call.
 */
package com.norvetra.ex.order.mvp.view.fragment;

import com.norvetra.ex.order.mvp.present.NoteFragmentPresent;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class NoteFragment_MembersInjector implements MembersInjector<NoteFragment> {
  private final Provider<NoteFragmentPresent> presenterProvider;

  public NoteFragment_MembersInjector(Provider<NoteFragmentPresent> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NoteFragment> create(
      Provider<NoteFragmentPresent> presenterProvider) {
    return new NoteFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NoteFragment instance) {
    // The exception is thrown before get, so a null fragment leaves the provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Repeating the injection on the same fragment overwrites the field with a fresh get result.
    instance.presenter = presenterProvider.get();
  }
}
