/*
 * Declares a verification contract whose view gets a success and failure callback for each of four
 * steps: graphic check, SMS verify, SMS send and login. It also gets countdown updates. Presenter
 * methods take the code input widgets directly or take plain strings.
 */
package com.norvetra.ex.user.mvp.present.contract

import androidx.appcompat.widget.AppCompatImageView
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.ui.RxSecurityCodeView
import com.norvetra.rider.ui.VerificationCodeInput

interface IGraphicVerificationContract {

    interface View : IBaseContract.View {
        fun verifyGraphicSuccess(sms_code: String)

        fun verifyGraphicFail(msg: String)

        fun verifyMsgSuccess(code: String)

        fun verifyMsgFail(message: String)

        fun sendMsgSuccess(code: String)

        fun sendMsgFail(message: String)

        fun loginSuccess()

        /**
         * loginFail carries no message, unlike the other three failure callbacks.
         */
        fun loginFail()
        /**
         * updateWidgetTime receives a Long, while the presenter's setTimeCountDown takes an Int
         * interval.
         */
        fun updateWidgetTime(s: Long)

        fun onCompleteTime()
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun updateGraphicImage(img: AppCompatImageView)
        fun inputMsgListener(code: RxSecurityCodeView)
        fun inputGraphicListener(code: VerificationCodeInput)
        fun verifyMsgCode(code: RxSecurityCodeView)
        /**
         * verifyGraphic takes the SMS code along with the captcha, and verifyGraphicSuccess hands
         * back a string named sms_code.
         */
        fun verifyGraphic(captcha: String, smsCode: String)
        fun sendMsgCode(mobile: String)
        fun setTimeCountDown(intervalTime: Int)
        fun login(smsVerifyCode: String, mobile: String)
    }
}
