/*
 * History-order list contract: the presenter is asked for one page by page number, page size and
 * an Int type, and the view receives that page as a BasePageInfo of HistoryOrderDto.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import com.norvetra.rider.sdk.base.module.core.mvp.model.bean.BasePageInfo
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto

interface IHistoryListContract {

    interface View : IBaseContract.View {
        fun updateHistoryAdapter(dto: BasePageInfo<HistoryOrderDto>)
    }

    interface Presenter : IBaseContract.Presenter<View> {
        fun getHistoryOrderList(pageNo: Int,pageSize: Int,type:Int)
    }

}
