/*
 * Declares a coupon contract whose view receives a list of CouponsDto and an exchange callback.
 * The presenter has two parallel families: general coupon listing and exchange, and order-bound
 * variants with extra arguments.
 */
package com.norvetra.ex.user.mvp.present.contract

import com.norvetra.ex.user.mvp.mode.dto.CouponsDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract

interface IMyCoupons {

    interface View : IBaseContract.View {

        fun callCouponsInfoSuccess(data: List<CouponsDto>)
        fun exchangeCouponsSuccess()
    }

    interface Presenter : IBaseContract.Presenter<View> {
        /**
         * Takes a type where getOrderCouponsInfo takes a status, plus an order number and a
         * payment type.
         */
        fun getCouponsInfo(pageNo: Int, pageSize: Int, type: Int)
        fun exchangeCoupons(couponsCode: String)
        fun queryFailureInstructions()
        fun naviFailureCoupons()

        /**
         * 可用优惠券
         */
        fun getOrderCouponsInfo(pageNo: Int, pageSize: Int, status: Int, orderNumber: String, paymentType: String)
        /**
         * Unlike exchangeCoupons, this variant also takes a city id.
         */
        fun exchangeOrderCoupons(couponsCode: String, cityId: Int)
    }
}
