/*
 * A routed screen that shows a fixed layout and gets its presenter by building a Dagger component
 * from the app component. The base class's onCreate drives the order: initPresenter, state
 * restore, view attach, then initView and initData. initData asks the presenter to dispatch only
 * when RxPermissionUtil reports every permission it checks as granted.
 */
package com.norvetra.ex.user.mvp.view

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserActivityComponent
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.present.UserActivityPresent
import com.norvetra.ex.user.mvp.present.contract.IUserActivityContract
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxPermissionUtil

@Route(path = "/user/view/UserActivity")
class UserActivity : UserBaseActivity<IUserActivityContract.View, UserActivityPresent>(), IUserActivityContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e("UserActivity onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.e("UserActivity onDestroy")
    }

    override fun contextViewId(): Int {
        return R.layout.activity_comm_main
    }

    override fun initView() {

    }

    /**
     * 初始化Presenter
     *
     * @param appComponent AppComponent
     */
    override fun initPresenter(appComponent: AppComponent) {
        // The base onCreate uses presenter right after this call, so injection must set the field
        // here or that use throws.
        DaggerUserActivityComponent
            .builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // When any permission is missing nothing is dispatched, and no permission request is made
        // from here.
        if (RxPermissionUtil.hasAllPermission(this@UserActivity)) {
            presenter.dispatch()
        }
    }


}
