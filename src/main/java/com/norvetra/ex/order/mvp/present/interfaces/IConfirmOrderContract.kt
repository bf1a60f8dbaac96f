/*
 * Confirm-order screen contract: the presenter requests pay config by city id, user and wallet
 * info, fee calculation and promo-code checks, and the view gets each result through a matching
 * callback. The types these callbacks deliver, MyWalletInfoDto and CalculateFeeDto, are the same
 * ones that showPaymentDialog and verifyPromoCode take as arguments.
 */
package com.norvetra.ex.order.mvp.present.interfaces

import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.rider.sdk.base.module.core.mvp.view.IBaseContract
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo

interface IConfirmOrderContract {

    interface View : IBaseContract.View {

        fun payConfigSuccess(response: String)
        fun updateUserInfoSuccess(response: UserInfo)

        fun updateWalletInfo(response: MyWalletInfoDto)
        fun paymentType(payTypeStr: String, payType: Int)
        /**
         * On success the coupon group id and coupon id come back as strings beside the new
         * CalculateFeeDto, so the view receives the ids and the fee together.
         */
        fun verifyPromoCodeSuccess(response: CalculateFeeDto, couponGroupId: String, couponId: String)
        /**
         * Failure carries only a code string and an isContinueOrder flag, with no fee result.
         */
        fun verifyPromoCodeFail(code: String, isContinueOrder: Boolean)
        fun calculateFeeSuccess(response: CalculateFeeDto)
    }


    interface Presenter : IBaseContract.Presenter<View> {

        fun getPayConfig(cityId: Int)

        fun getUserInfo()

        fun getWalletInfo()

        fun showPriceInfoDialog(submitOrderInfo: SubmitOrderDto, calculateFeeDto: CalculateFeeDto)

        fun confirmOrder(order: SubmitOrderDto)

        /**
         * calculateFeeDto and unusedCalculateFeeDto have the same type, so only argument order
         * tells them apart; swapping them still compiles.
         */
        fun verifyPromoCode(
            couponGroupId: String, calculateFeeDto: CalculateFeeDto, paymentType: Int,
            unusedCalculateFeeDto: CalculateFeeDto, couponId: String
        )

        fun calculateFee(submitOrderInfo: SubmitOrderDto)

        fun showPaymentDialog(
            submitOrderDto: SubmitOrderDto,
            showOnlineItem: Boolean,
            walletInfoDto: MyWalletInfoDto,
            calculateFeeDto: CalculateFeeDto,
            saveSelectPaymentType: Int
        )

    }
}
