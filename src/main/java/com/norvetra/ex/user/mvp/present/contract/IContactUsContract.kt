/*
 * Couples an empty view with a presenter whose single operation takes an integer city id.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IContactUsContract {

    interface View : IBaseContract.View {

    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun callCustomer(cityId: Int)
    }
}
