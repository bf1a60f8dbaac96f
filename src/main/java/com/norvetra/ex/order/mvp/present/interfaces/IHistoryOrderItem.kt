/*
 * Unlike its sibling contracts, this View extends IOnLineBaseContract.IView and this Presenter has
 * no base interface; the presenter takes one HistoryListDto request.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import com.norvetra.ex.order.mvp.model.dto.HistoryListDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IOnLineBaseContract

interface IHistoryOrderItem {
    interface View : IOnLineBaseContract.IView
    interface Presenter {
        fun request(map: HistoryListDto)
    }
}
