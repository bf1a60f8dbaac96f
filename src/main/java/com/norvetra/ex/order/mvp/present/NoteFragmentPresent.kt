/*
 * Watches a note field to enable the title-right control, and publishes the saved note before
 * closing the view.
 */
package com.norvetra.ex.order.mvp.present

import android.text.Editable
import com.norvetra.ex.order.mvp.present.interfaces.INoteContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.FrTextWatcher
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.NoteEvent
import com.google.android.material.textfield.TextInputEditText

import javax.inject.Inject

class NoteFragmentPresent @Inject constructor() : BasePresenter<INoteContract.View>(),
        INoteContract.Presenter {

    override fun listenerEditText(note: TextInputEditText) {

        // The watcher is created and not stored; it gets the field through FrTextWatcher's
        // constructor.
        object : FrTextWatcher(note){
            override fun afterTextChanged(s: Editable) {

                // Clearing the field sends false; any text, such as "a", sends true.
                view.updateTitleRight(s.isNotEmpty())

            }

        }
    }

    override fun saveNote(note: String) {
        // The event is posted before finish, so subscribers receive the note as the screen closes.
        FrEventBus.newInstance().post(NoteEvent(note))
        view.finish()
    }
}
