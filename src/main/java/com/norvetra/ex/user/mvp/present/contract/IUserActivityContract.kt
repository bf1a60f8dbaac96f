/*
 * Binds an empty view to a presenter with one no-argument method, dispatch.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IUserActivityContract {

    interface View : IBaseContract.View {

    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun dispatch()
    }
}
