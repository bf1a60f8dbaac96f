/*
 * Shows the wallet screen: balance and frozen amount from a MyWalletInfoDto, plus links to
 * transactions, top-up and an about page. refresh sends two presenter requests. The overridden
 * builderSuccessView(Any) casts its data to MyWalletInfoDto and builds the view from it. Building
 * the view also stores the wallet currency in GlobalPreference. The fragment registers with
 * FrEventBus in create and unregisters in onDestroy, and runs refresh again on each
 * PaymentSuccessEvent.
 */
package com.norvetra.ex.user.mvp.view.fragment.wallet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvetra.ex.order.inject.component.DaggerUserFragmentComponent
import com.norvetra.ex.order.inject.module.UserModelModule
import com.norvetra.ex.user.R
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.core.mvp.view.imp.fragment.OnLineBaseFragment
import com.norvetra.rider.sdk.base.module.core.mvp.view.widget.TitleBarView
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.PaymentSuccessEvent
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.norvetra.ex.user.mvp.present.contract.IMyWallet

@Route(path = "/user/view/fragment_wallet")
class MyWalletFragment : OnLineBaseFragment<Any, IMyWallet.View, IMyWallet.Presenter>(), IMyWallet.View {
    /**
     * Both requests are sent on each refresh.
     */
    override fun refresh() {
        presenter.getMyWalletInfo()
        presenter.getCityConfig()
    }

    override fun builderRecycleViewBindData(onLineRecycler: RecyclerView, listData: List<Any>) {

    }

    override fun getFragmentTag(): String {
        return MyWalletFragment::class.java.simpleName
    }

    override fun builderSuccessView(smart: RelativeLayout?, data: Any): View {
        // Any data that is not a MyWalletInfoDto throws ClassCastException here.
        return builderSuccessView(smart, data as MyWalletInfoDto)
    }

    @SuppressLint("InflateParams")
    fun builderSuccessView(smart: RelativeLayout?, data: MyWalletInfoDto): View {
        // Each successful build overwrites the stored transaction currency with the one in this
        // response.
        GlobalPreference.set(GlobalPreference.KEY.GLOBAL_CITY_TRANSACIONS_CURRENCY, data.currency)
        val walletInfo =
            LayoutInflater.from(activity).inflate(R.layout.fragment_my_wallet, smart, false)
        val balance = walletInfo.findViewById<AppCompatTextView>(R.id.walletBalanceValue)
        val freeze = walletInfo.findViewById<AppCompatTextView>(R.id.walletFreezeValue)
        // Each amount shows as the currency, one space, then the string RxTool.parseMoney returns.
        balance!!.text = data.currency + " " + RxTool.parseMoney(data.balance)
        freeze!!.text = data.currency + " " + RxTool.parseMoney(data.frozen)
        walletInfo.findViewById<RelativeLayout>(R.id.transitionLayout)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // activity!! throws if the fragment is detached when the row is clicked.
                    RouteManager.showTransListFragment(activity!!, Bundle())
                }
            })
        walletInfo.findViewById<AppCompatButton>(R.id.walletBalanceBtn)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The online-pay switch defaults to true when unset, so top-up opens unless
                    // the switch is stored as false; otherwise a toast is shown instead.
                    val value = GlobalPreference.get(
                        GlobalPreference.KEY.GLOBAL_PAY_ONLINE_SWITCH,
                        true
                    )
                    if (value!!) {
                        RouteManager.showTopWalletFragment(activity!!, Bundle())
                    } else {
                        showErrorToast(getString(R.string.topup_feature))
                    }
                }
            })
        return walletInfo
    }

    override fun setTitleBarRight(titleBarRight: TitleBarView) {
        titleBarRight.setMainTitleRightText(titleBarRight.context.getString(R.string.about_wallet))
        titleBarRight.setMainTitleRightListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Bundle().apply {
                    putString("title", titleBarRight.context.getString(R.string.about_wallet))
                    // The web page gets the same title as the button text, and its URL comes from
                    // BaseUrlConfig.URL_H5_WALLET.
                    putString("url", "${BaseUrlConfig.URL_H5_WALLET}")
                }.also {
                    RouteManager.showWebFragment(titleBarRight.context, it)
                }
            }
        })
    }

    override fun getTitle(): String {
        return getString(R.string.my_user_wallet)
    }

    override fun callWalletInfoSuccess() {

    }

    override fun initPresenter(appComponent: AppComponent) {
        DaggerUserFragmentComponent.builder()
            .appComponent(appComponent)
            .userModelModule(UserModelModule())
            .build()
            .inject(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so refresh and the view work it
     * triggers run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paymentSuccessEvent(event: PaymentSuccessEvent) {
        // refresh runs only while isNotFinishFragment is true, so no requests are sent for a
        // fragment that is finishing.
        if (isNotFinishFragment) {
            refresh()
        }
    }


    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        // Registered after super.create and unregistered in onDestroy, so payment events arrive
        // only during that span.
        FrEventBus.newInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FrEventBus.newInstance().unregister(this)
    }
}
