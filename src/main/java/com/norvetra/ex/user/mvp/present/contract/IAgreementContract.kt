/*
 * Pairs an empty View and Presenter, so this contract adds nothing to what IBaseContract declares.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IAgreementContract {

    interface View : IBaseContract.View {

    }

    interface Presenter : IBaseContract.Presenter<View> {

    }
}
