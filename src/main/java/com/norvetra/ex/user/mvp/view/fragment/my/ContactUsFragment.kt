/*
 * Shows a contact screen with one row per region, and tapping a row asks the presenter to place a
 * customer call. Dagger injects the presenter in initPresenter, and initData relies on that having
 * run. The title comes from a string resource.
 */
package com.norvetra.ex.user.mvp.view.fragment.my

import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.present.ContactUsPresent
import com.norvetra.ex.user.mvp.present.contract.IContactUsContract
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.utils.RxPermissionUtil

@Route(path = "/user/view/Contact_Us")
class ContactUsFragment(): UserLocalBaseFragment<IContactUsContract.View, ContactUsPresent>(), IContactUsContract.View {
    override fun getFragmentTag(): String {
        return ContactUsFragment::class.java.simpleName
    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder()
                .appComponent(appComponent)
                .userModelModule(UserModelModule())
                .build()
                .inject(this)
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_contact_us
    }

    override fun initData() {
        // 已获得全部权限时，按地区拨打客服电话
        if (RxPermissionUtil.hasAllPermission(activity!!)) {
            findView<LinearLayout>(R.id.HkLayout).setOnClickListener {
                // callCustomer receives this row's fixed integer unchanged, and this screen does
                // no mapping of its own.
                presenter.callCustomer(83)
            }

            findView<LinearLayout>(R.id.singaporeLayout).setOnClickListener {
                presenter.callCustomer(86)
            }

            findView<LinearLayout>(R.id.kualaLayout).setOnClickListener {
                presenter.callCustomer(84)
            }
        }
    }

    override fun getTitle(): String {
        return this.getString(R.string.user_call_us)
    }

}
