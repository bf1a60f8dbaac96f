/*
 * Extra-service screen contract: the presenter loads service info and calculates fees for a
 * SubmitOrderDto, and the view receives the service list, the fee data and whether its title is
 * enabled.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import com.norvetra.ex.order.mvp.bean.ServiceDto
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IServiceContract {

    interface View : IBaseContract.View {
        fun updateTitleRight(enable: Boolean)

        fun updateRecycleView(response: List<ServiceDto>)

        /**
         * This overloads updateRecycleView by argument type; a null argument can only match this
         * nullable CalculateFeeDto version, never the List one.
         */
        fun updateRecycleView(response: CalculateFeeDto?)

        fun updatePriceInfoUi(response: CalculateFeeDto)

    }


    interface Presenter : IBaseContract.Presenter<View> {

        fun getServiceInfo()

        fun calculateFee(submitOrderInfo: SubmitOrderDto)
    }
}
