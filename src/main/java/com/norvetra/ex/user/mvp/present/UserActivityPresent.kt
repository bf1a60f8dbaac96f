/*
 * Picks the first screen. dispatch opens the order main activity when isLogin reports a logged-in
 * user, and the user guide otherwise.
 */
package com.norvetra.ex.user.mvp.present

import com.norvetra.ex.user.mvp.present.contract.IUserActivityContract
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import javax.inject.Inject

class UserActivityPresent @Inject constructor() : BasePresenter<IUserActivityContract.View>(), IUserActivityContract.Presenter{

    override fun dispatch() {
        if (isLogin()) {
            RouteManager.showOrderMainActivity(context)
        } else {
            RouteManager.showUserGuide(context)
        }
    }

}
