/*
 * Routes to the order main fragment with the presenter's context when dispatch is called, and
 * holds no state of its own.
 */
package com.norvetra.ex.order.mvp.present

import com.norvetra.ex.order.mvp.present.interfaces.IOrderActivityContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager

import javax.inject.Inject

class OrderActivityPresent @Inject constructor() : BasePresenter<IOrderActivityContract.View>(),
        IOrderActivityContract.Presenter {

    override fun dispatch() {
        RouteManager.showOrderMainFragment(context)
    }

}
