/*
 * Produces NoteFragmentPresent objects for Dagger. A get call constructs the presenter with its
 * no-argument constructor and applies the stored members injector, so any injectable members are
 * assigned before the object is handed back.
 */
package com.norvetra.ex.order.mvp.present;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NoteFragmentPresent_Factory implements Factory<NoteFragmentPresent> {
  private final MembersInjector<NoteFragmentPresent> noteFragmentPresentMembersInjector;

  public NoteFragmentPresent_Factory(MembersInjector<NoteFragmentPresent> noteFragmentPresentMembersInjector) {
    this.noteFragmentPresentMembersInjector = noteFragmentPresentMembersInjector;
  }

  @Override
  public NoteFragmentPresent get() {
    // Every call creates a new presenter. Injection happens after the constructor has finished, so
    // the constructor cannot yet see injected values.
    return MembersInjectors.injectMembers(noteFragmentPresentMembersInjector, new NoteFragmentPresent());
  }

  public static Factory<NoteFragmentPresent> create(MembersInjector<NoteFragmentPresent> noteFragmentPresentMembersInjector) {
    return new NoteFragmentPresent_Factory(noteFragmentPresentMembersInjector);
  }
}
