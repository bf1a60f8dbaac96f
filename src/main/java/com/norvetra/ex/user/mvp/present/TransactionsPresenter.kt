/*
 * Drives the transaction list screen's filters. It shows a dialog for choosing a transaction type
 * and a year-month picker for choosing a one-month time range, then passes the choices back to the
 * view. getTransType loads the type list that is shown in the type dialog, and getTransList
 * forwards the filters and paging values to the user model service. Type callbacks reach the view
 * only when it is present and its isViabilityFragment is true.
 */
package com.norvetra.ex.user.mvp.present

import android.app.Activity
import android.view.Gravity
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.IUserModelService
import com.norvetra.ex.user.mvp.mode.dto.AccountTransactionsDto
import com.norvetra.ex.user.mvp.mode.dto.WalletTransTypesDto
import com.norvetra.ex.user.mvp.present.contract.ITransactions
import com.norvetra.ex.user.mvp.view.weiget.TransactionTypeDialog
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BaseOnLineFragmentPresenter
import com.norvetra.rider.sdk.utils.RxTimeTool
import com.norvetra.rider.sdk.wheel.wheelview.data.DatePicker
import java.util.Calendar
import javax.inject.Inject

class TransactionsPresenter @Inject
constructor() : BaseOnLineFragmentPresenter<ITransactions.View>(), ITransactions.Presenter {

    @Inject
    lateinit var service: IUserModelService

    override fun showTransTypeDialog(transTypesList: List<WalletTransTypesDto>) {
        val pickerTip = TransactionTypeDialog(context!!, transTypesList)
        pickerTip.setListener(object : TransactionTypeDialog.TipOnListener {
            // The chosen type arrives as the Int tips. It is dropped if the view is gone or
            // isViabilityFragment is false.
            override fun onOk(tips: Int) {
                if (view != null) {
                    if (view!!.isViabilityFragment) {
                        view!!.checkTransaction(tips)
                    }
                }
            }

            override fun onCancel() {
            }
        })
        pickerTip.show()
    }

    override fun showTransTimeDialog() {
        // context must be an Activity, or the cast throws ClassCastException.
        val transTimePicker = DatePicker(context as Activity, 1)
        transTimePicker.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        transTimePicker.setWidth(transTimePicker.screenWidthPixels)
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        // Calendar months count from zero, so one is added to get the month number the picker
        // uses.
        val month = c.get(Calendar.MONTH) + 1
        transTimePicker.setRangeStart(2016, 1)
        // The selectable range ends at the current month, and the current month is preselected.
        transTimePicker.setRangeEnd(year, month)
        transTimePicker.textSize = 26
        transTimePicker.setSelectedItem(year, month)
        val ye = context!!.getString(R.string.comm_year)
        val me = context!!.getString(R.string.comm_month)
        val da = context!!.getString(R.string.comm_day)
        transTimePicker.setLabel(ye, me, da)
        transTimePicker.setOnDatePickListener(object : DatePicker.OnYearMonthPickListener() {
            override fun onDatePicked(year: String, month: String) {
                // toInt throws NumberFormatException if the picked text is not numeric. The day
                // count of the picked month gives the last day of the range.
                val daysByYearMonth = RxTimeTool.getDaysByYearMonth(year.toInt(), month.toInt())
                val startTime = "$year-$month-" + "1 00:00:00"
                // The range covers the whole month, from day 1 at 00:00:00 to the last day at
                // 23:59:59. The month text is used as the picker returns it.
                val endTime = "$year-$month-$daysByYearMonth 23:59:59"
                view!!.updateTimeSuccess(startTime, endTime)
            }
        })
        transTimePicker.show()
    }

    override fun getTransList(sTime: String, eTime: String, pageNo: Int, pageSize: Int, transType: Int) {
        service.getTransList(sTime, eTime, pageNo, pageSize, transType, object : OnLineResultCallBack<BasePageInfo<AccountTransactionsDto>?>(){

        })
    }

    override fun getTransType() {
        isShowLoadingView = false
        service.getTransType(object : OnLineResultCallBack<List<WalletTransTypesDto>>() {

            // A toast appears only when the view is present, isViabilityFragment is true and the
            // exception has a message.
            override fun onError(e: Throwable) {
                if (view != null) {
                    if(view!!.isViabilityFragment){
                        val message = e.message
                        if (message != null) {
                            view!!.showErrorToast(message)
                        }
                    }
                }
            }

            override fun onSuccess(response: List<WalletTransTypesDto>) {
                if (view != null) {
                    if(view!!.isViabilityFragment){
                        view!!.transTypeSuccess(response)
                    }
                }
            }
        })
    }

}
