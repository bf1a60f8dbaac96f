/*
 * Extends the online base contract with an empty view; its presenter has a no-argument
 * getRechargeList and a navigation method taking a Double total and an Int recharge id.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.view.IOnLineBaseContract

interface IWalletTopUp {

    interface View : IOnLineBaseContract.IView {

    }

    interface Presenter : IOnLineBaseContract.Presenter<View> {
        fun getRechargeList()
        fun navigationTopUpWallet(total: Double, rechargeId: Int)
    }
}
