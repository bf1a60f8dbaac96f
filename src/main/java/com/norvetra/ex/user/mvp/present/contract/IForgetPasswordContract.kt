/*
 * Pairs a view that has a button refresh hook and a failure callback with a message, and a
 * presenter that takes an EditText and a mobile string.
 */
package com.norvetra.ex.user.mvp.present.contract

import android.widget.EditText
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IForgetPasswordContract {

    interface View : IBaseContract.View {
        fun updateLoginBtn()
        fun verifyMobileFail(msg: String)
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun inputListener(editText: EditText)
        fun verifyMobile(mobile: String)
    }
}
