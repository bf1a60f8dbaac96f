/*
 * Minimal contract: the View adds nothing to IBaseContract.View, and the Presenter adds only
 * dispatch().
 */
package com.norvetra.ex.order.mvp.present.interfaces

import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IOrderActivityContract {

    interface View : IBaseContract.View {
    }


    interface Presenter : IBaseContract.Presenter<View> {

        fun dispatch()
        
    }
}
