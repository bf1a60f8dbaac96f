/*
 * Loads one page of history orders through the injected orderService and hands the page info to
 * the view's adapter update.
 */
package com.norvetra.ex.order.mvp.present

import com.norvetra.ex.order.mvp.model.IOrderServiceModel
import com.norvetra.ex.order.mvp.present.interfaces.IHistoryListContract
import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto

import javax.inject.Inject

class HistoryMainPresent @Inject constructor() : BasePresenter<IHistoryListContract.View>(),
    IHistoryListContract.Presenter {
    @Inject
    lateinit var orderService: IOrderServiceModel

    /**
     * pageNo, pageSize and type pass through unchanged; only success is handled here, so failure
     * calls no view method.
     */
    override fun getHistoryOrderList(pageNo: Int, pageSize: Int, type: Int) {
        orderService.getHistoryOrderList(pageNo, pageSize, type,
            object : ResultCallBack<BasePageInfo<HistoryOrderDto>>() {
            override fun onSuccess(response: BasePageInfo<HistoryOrderDto>) {
                view.updateHistoryAdapter(response)
            }

        })
    }
}
