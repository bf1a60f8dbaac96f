/*
 * Gives an online-base view one no-argument success callback, and its presenter three no-argument
 * methods for wallet info, wallet config and city config.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.rider.sdk.base.module.core.mvp.view.IOnLineBaseContract

interface IMyWallet {

    interface View : IOnLineBaseContract.IView {
        fun callWalletInfoSuccess()
    }

    interface Presenter : IOnLineBaseContract.Presenter<View> {

        fun getMyWalletInfo()

        fun getWalletConfig()

        fun getCityConfig()
    }
}
