/*
 * Cancel-reason contract: the presenter fetches the reasons and the view receives them as a list
 * of CancelOrderTagDto. commitCancelOrder then takes one CancelOrderTagDto together with the order
 * number as a string.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import com.norvetra.ex.order.mvp.model.dto.CancelOrderTagDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface ICancelReasonsContract {

    interface View : IBaseContract.View {
        /**
         * 原因列表数据返回
         */
        fun cancelReasons(result: List<CancelOrderTagDto>)

    }


    interface Presenter : IBaseContract.Presenter<View> {

        /**
         * 获取取消原因
         */
        fun getCancelReasons()


        /**
         * 提交取消原因
         */
        fun commitCancelOrder(dto: CancelOrderTagDto,orderNumber:String)
    }
}
