/*
 * Pairs a view with one failure callback taking a string and a presenter whose next takes a mobile
 * string, the same shape as ILoginContract.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IVerficationContract {

    interface View : IBaseContract.View {

        fun mobileFail(fail: String)

    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun next(mobile: String)
    }
}
