/*
 * Note-editing contract: the presenter receives the TextInputEditText widget and the note text to
 * save. The view only receives whether its title's right side is enabled.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.google.android.material.textfield.TextInputEditText

interface INoteContract {

    interface View : IBaseContract.View {

        fun updateTitleRight(enable: Boolean)
    }


    interface Presenter : IBaseContract.Presenter<View> {

        fun listenerEditText(note: TextInputEditText)

        fun saveNote(note:String)
    }
}
