/*
 * Extends the online base contract with an empty view and a presenter whose one method takes page
 * number, page size and a type.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.view.IOnLineBaseContract

interface IMyFailureCoupons {

    interface View : IOnLineBaseContract.IView {

    }

    interface Presenter : IOnLineBaseContract.Presenter<View> {
        fun getFailureCouponsInfo(pageNo: Int, pageSize: Int, type: Int)
    }
}
