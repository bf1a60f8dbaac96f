/*
 * Shows the guide screen: a banner that the presenter fills, and a login button that opens the
 * login fragment. The base fragment builds the screen through getInflateView, initPresenter and
 * initData. initData calls the presenter, so it relies on the Dagger injection in initPresenter
 * having already run.
 */
package com.norvetra.ex.user.mvp.view.fragment.login

import androidx.appcompat.widget.AppCompatButton

import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.sdk.SsBannerView
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.present.UserGuidePresenter
import com.norvetra.ex.user.mvp.present.contract.IUserGuidePresenter
import com.norvetra.ex.user.mvp.view.fragment.UserLocalBaseFragment
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager

/**
 * 用户指引界面
 */
@Route(path = "/user/view/guide")
class UserGuideFragment : UserLocalBaseFragment<IUserGuidePresenter.View, UserGuidePresenter>(), IUserGuidePresenter.View {
    override fun getFragmentTag(): String {
        return UserGuideFragment::class.java.simpleName
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_user_guide
    }

    override fun initData() {
        // The keyboard is hidden on entry because this screen has no text input.
        hideKeyBoard()
        setMainTitleBarHeight(findView<SsBannerView>(R.id.userBannerViews))

        // The login button only routes onward, and this fragment keeps no state of its own.
        findView<AppCompatButton>(R.id.userLoginBtn).setOnClickListener { RouteManager.showLoginFragment(context) }
        presenter.initBannerList(findView<SsBannerView>(R.id.userBannerViews))
    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder()
                .appComponent(appComponent)
                .userModelModule(UserModelModule())
                .build()
                .inject(this)
    }

    /**
     * No title bar is shown, so getTitle just returns an empty string.
     */
    override fun isShowTitleBarView(): Boolean {
        return false
    }

    override fun getTitle(): String {
        return ""
    }
}
