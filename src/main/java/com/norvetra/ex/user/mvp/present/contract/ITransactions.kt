/*
 * Declares a transactions contract on the online base. Its view receives type lists, a start and
 * end time pair, and an Int type to check. Its presenter pages transactions by time range and type
 * and opens time and type dialogs.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.ex.user.mvp.mode.dto.WalletTransTypesDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IOnLineBaseContract

interface ITransactions {

    interface View : IOnLineBaseContract.IView {
        fun transTypeSuccess(transTypesList: List<WalletTransTypesDto>)
        fun updateTimeSuccess(sTime: String, eTime: String)
        fun checkTransaction(type: Int)
    }

    interface Presenter : IOnLineBaseContract.Presenter<View> {
        /**
         * Start and end times go in as strings, the same form View.updateTimeSuccess receives.
         */
        fun getTransList(sTime: String, eTime: String, pageNo: Int, pageSize: Int, transType: Int)
        fun getTransType()
        fun showTransTimeDialog()
        /**
         * Takes the same List of WalletTransTypesDto type that View.transTypeSuccess receives.
         */
        fun showTransTypeDialog(transTypes: List<WalletTransTypesDto>)
    }
}
