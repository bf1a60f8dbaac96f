/*
 * Starts a wallet top-up. Before the pay web page opens, it checks a per-user flag in
 * GlobalPreference. If the flag is not set, it first shows a non-cancelable confidentiality
 * dialog, and that dialog's OK button continues to the page. jumpPayWeb builds the pay URL from
 * the stored token, the amount and the recharge id, then routes to a web fragment. getRechargeList
 * asks the user model service for the top-up options.
 */
package com.norvetra.ex.user.mvp.present

import android.os.Bundle
import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.mode.dto.NewRechargeDto
import com.norvetra.ex.user.mvp.present.contract.IWalletTopUp
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BaseOnLineFragmentPresenter
import com.norvetra.rider.sdk.base.module.core.mvp.view.dialog.StoredConfidentialFragment
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.utils.RxFragmentManagerTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.GlobalPreference.KEY.GLOBAL_COURIER_TOKEN
import com.norvetra.rider.sdk.utils.sp.GlobalPreference.KEY.GLOBAL_COURIER_USER_ID
import com.norvetra.rider.sdk.utils.sp.GlobalPreference.KEY.SAVE_SORED_CONNFIDENNTIAL
import com.norvetra.rider.ui.dialog.CommonDialogFragment
import javax.inject.Inject

class RechargeListPresenter @Inject
constructor() : BaseOnLineFragmentPresenter<IWalletTopUp.View>(), IWalletTopUp.Presenter {
    override fun navigationTopUpWallet(amount: Double, rechargeId: Int) {
        val userId = GlobalPreference.get(GLOBAL_COURIER_USER_ID, 0L) as Long
        // The flag key is SAVE_SORED_CONNFIDENNTIAL with the user id appended as text. Each user
        // id has its own flag, including the default 0 when no id is stored.
        val isSigned: Boolean = GlobalPreference.get(SAVE_SORED_CONNFIDENNTIAL + userId, false) as Boolean
        if (!isSigned) {
            // newInstance()!! throws NullPointerException if the factory returns null.
            val connfidentialFragment = StoredConfidentialFragment.newInstance()!!
            connfidentialFragment.isCancelable = false
            connfidentialFragment.setDialogListener(object : StoredConfidentialFragment.OnDialogListener {
                // Cancel does nothing, so the pay page is not opened.
                override fun onCancel(dialog: CommonDialogFragment) {

                }

                override fun onOk(dialog: CommonDialogFragment) {
                    dialog.dismiss()
                    jumpPayWeb(amount, rechargeId)
                }

            })
            connfidentialFragment.show(RxFragmentManagerTool.getFragmentManager(), "StoredConfidentialFragment")
        } else {
            jumpPayWeb(amount, rechargeId)
        }
    }

    fun jumpPayWeb(amount: Double, rechargeId: Int) {
        val bundle = Bundle()
        val token: String = GlobalPreference.get(GLOBAL_COURIER_TOKEN, "") as String
        // amount.toLong() drops the fraction, so an amount of 50.9 is sent as 50.
        val url: String = BaseUrlConfig.URL_H5_PAY + "?payAgent=110&fromapp=android&token=" + token + "&amount=" + amount.toLong() + "&rechargeId=" + rechargeId
        bundle.putString("url", url)
        // context!! throws NullPointerException when the presenter has no context.
        RouteManager.showWebFragment(context!!, bundle)
    }

    override fun getRechargeList() {
        service.getRechargeList(object : OnLineResultCallBack<List<NewRechargeDto>>(){

        })
    }

    @Inject lateinit var service: IUserModelService

}
