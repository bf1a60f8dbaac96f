/*
 * Backs the wallet screen. It asks the user model service for the current city's pay configuration
 * and stores the answer as the global online-pay switch in GlobalPreference. It also requests
 * wallet info through the same service.
 */
package com.norvetra.ex.user.mvp.present

import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.present.contract.IMyWallet
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BaseOnLineFragmentPresenter
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.GlobalPreference.KEY.GLOBAL_CITY_ID
import com.norvetra.rider.sdk.utils.sp.GlobalPreference.KEY.GLOBAL_PAY_ONLINE_SWITCH
import javax.inject.Inject

class MyWalletPresenter @Inject
constructor() : BaseOnLineFragmentPresenter<IMyWallet.View>(), IMyWallet.Presenter {

    @Inject lateinit var service: IUserModelService

    override fun getCityConfig() {
        isShowLoadingView = false
        // The city id comes from GlobalPreference and falls back to 83 when none is stored. The as
        // Int cast throws ClassCastException if a non-Int value sits under that key.
        service.getPayConfig(GlobalPreference.get(GLOBAL_CITY_ID, 83) as Int, object : OnLineResultCallBack<String>(){
            override fun onError(e: Throwable) {
                val message = e.message
                // An exception without a message shows no toast.
                if (message != null) {
                    view?.showErrorToast(message)
                }
            }

            override fun onSuccess(response: String) {
                // Only the exact text true turns the switch on. Any other response, such as TRUE,
                // stores false.
                if (response == "true") {
                    GlobalPreference.set(GLOBAL_PAY_ONLINE_SWITCH, true)
                } else {
                    GlobalPreference.set(GLOBAL_PAY_ONLINE_SWITCH, false)
                }
            }

        })
    }

    override fun getMyWalletInfo() {
        isShowLoadingView = false
        service.getMyWalletInfo(object : OnLineResultCallBack<MyWalletInfoDto>() {

        })
    }

    override fun getWalletConfig() {

    }

}
