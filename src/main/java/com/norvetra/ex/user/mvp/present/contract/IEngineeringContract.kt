/*
 * Declares a view that receives a UserInfo and a Boolean for its button, and a presenter with
 * three email operations that take a string, plus a listener hook.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.google.android.material.textfield.TextInputEditText

interface IEngineeringContract {

    interface View : IBaseContract.View {
        fun updateUi(model: UserInfo)
        fun updateBtn(isEnable:Boolean)
    }

    interface Presenter : IBaseContract.Presenter<View> {
        /**
         * Takes the TextInputEditText widget itself rather than its text, so the presenter works
         * on the live input.
         */
        fun listenerEmail(editText: TextInputEditText)
        fun bindEmail(email: String)
        fun changeEmail(email: String)
        fun resendEmail(email: String)
    }
}
