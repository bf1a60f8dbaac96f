/*
 * Contract for the order-placing fragment, the largest one here. The presenter covers location,
 * address, goods, notes, tips, sender time, extra services, city choice and fee calculation,
 * mostly as dialog openings or as requests on a SubmitOrderDto. The view answers through matching
 * update callbacks; for example, updatePriceInfoUi receives a CalculateFeeDto, while
 * calculateFeeFail carries no data.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import com.norvetra.ex.order.mvp.model.dto.CalculateConfigDto
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.GoodsDto
import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.mvp.model.dto.WeightStrategyNewDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto
import com.norvetra.rider.sdk.location.core.FrLocation
import java.util.Date

interface IOrderFragmentContract {

    interface View : IBaseContract.View {
        fun cancelGoodDialog()
        fun showGoodDialog()
        fun updateAddTipsDialog(tips: Int)
        fun updateAdditionalServicesDialog()
        fun updateSenderTimeDialog()
        fun updateNoteDialog()

        fun updateAddress()
        fun resetOrderUi(submitDto: SubmitOrderDto)

        fun updateGoodsResult(response: List<GoodsDto>)

        fun updateLocation(location: FrLocation)
        fun updatePayType(index: Int, item: String)
        /**
         * name may be null even though the CountryListDto is always given.
         */
        fun updateTitleCity(countryCityBean: CountryListDto, name: String?)
        fun updatePriceInfoUi(dto: CalculateFeeDto)

        fun calculateFeeFail()
        fun changeGoodAndWeight(dao: WeightStrategyNewDto, weight: Int)
        /**
         * date is nullable while status is always passed, so a pickup status can be reported with
         * no time.
         */
        fun updatePicUpData(status: Int, date: Date?)
        fun getSurpriseSuccess(response: CalculateConfigDto)
        fun changeCityUpdateUi(countryCityBean: CountryListDto)
    }


    interface Presenter : IBaseContract.Presenter<View> {
        fun showAffirmOrderDialog()

        fun upLocation()

        fun location()

        fun jumpMessageFragment()

        fun addAddress()

        fun confirmOrder(submitOrderInfo: SubmitOrderDto)

        fun request()

        fun getSurpriseDeliveryConfig()

        fun showPriceInfoDialog(submitOrderInfo: SubmitOrderDto)

        fun showAdditionalServicesDialog(order: SubmitOrderDto)

        fun calculateFee(submitOrderInfo: SubmitOrderDto)

        fun getAppInfoVersion()

        /**
         * Takes the whole goods list as WeightStrategyNewDto, the same type that
         * changeGoodAndWeight hands back to the view along with an Int weight.
         */
        fun showGoodsDialog(goodListDto: List<WeightStrategyNewDto>)

        fun showNoteDialog(weightRightText: String)

        fun showAddTipsDialog()

        fun showCityCode()

        fun showSenderTimeDialog(extraPickup: Int)

        /**
         * The only presenter call that takes an OrderDetailsDto; the other calls that carry an
         * order take a SubmitOrderDto.
         */
        fun detail2SubmitOrderDto(dto: OrderDetailsDto)

        fun verifyShowGoodDialog(order: SubmitOrderDto)

    }
}
