/*
 * Drives the order-confirmation screen by asking orderService for wallet, user, pay-config, fee
 * and promo-code data and passing each success to the bound view. Fee and promo results reach the
 * view only while view.isViabilityFragment is true. Payment-type and price-explanation dialogs are
 * built from the DTOs the caller passes in, and a chosen type goes back through view.paymentType.
 * A successful submit posts an OrderSuccessEvent, finishes the view and routes to order details.
 * orderService is injected and must be set before any method here runs.
 */
package com.norvetra.ex.order.mvp.present

import android.content.DialogInterface
import android.os.Bundle

import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.IOrderServiceModel
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.CouponCalculateFeeRequest
import com.norvetra.ex.order.mvp.model.dto.SubmitDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.mvp.present.interfaces.IConfirmOrderContract
import com.norvetra.ex.order.mvp.view.widget.NewPayTypeDialog
import com.norvetra.ex.order.mvp.view.widget.PriceExplainDialog
import com.norvetra.ex.order.utils.PaymentType
import com.norvetra.rider.sdk.base.module.core.mvp.presenter.BasePresenter
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.OrderSuccessEvent
import com.norvetra.rider.sdk.utils.sp.GlobalPreference

import javax.inject.Inject

class ConfirmOrderPresent @Inject constructor() : BasePresenter<IConfirmOrderContract.View>(),
    IConfirmOrderContract.Presenter {

    /**
     * Being lateinit, any use before injection throws UninitializedPropertyAccessException; equals
     * and hashCode read it too.
     */
    @Inject
    lateinit var orderService: IOrderServiceModel

    override fun getWalletInfo() {
        orderService.getWalletInfo(object : ResultCallBack<MyWalletInfoDto>() {
            override fun onSuccess(response: MyWalletInfoDto) {
                view.updateWalletInfo(response)
            }
        })

    }

    override fun calculateFee(submitOrderInfo: SubmitOrderDto) {
        orderService.calculateFee(submitOrderInfo, object : ResultCallBack<CalculateFeeDto>() {
            override fun onSuccess(response: CalculateFeeDto) {
                // A fee result that arrives while view.isViabilityFragment is false is dropped
                // with no other handling.
                if (view.isViabilityFragment) {
                    view.calculateFeeSuccess(response)
                }
            }
        })
    }

    override fun showPaymentDialog(
        dto: SubmitOrderDto,
        showOnlineItem: Boolean,
        walletInfoDto: MyWalletInfoDto,
        calculateFeeDto: CalculateFeeDto,
        saveSelectPaymentType: Int
    ) {
        // Example: totalAmount 120 against balance 100 gives true and the dialog flags the balance
        // as short; equal values give false.
        val isShowBalanceNotEnough = calculateFeeDto.totalAmount > walletInfoDto.balance
        // toAddressList must be non-null or the !! throws; two or more destinations count as
        // multi-address, a single one does not.
        val isMultiAddress =  dto.toAddressList!!.size > 1
        val dialog = NewPayTypeDialog(context, showOnlineItem, walletInfoDto, isShowBalanceNotEnough, saveSelectPaymentType, isMultiAddress, dto)
        dialog.setListenner(object:NewPayTypeDialog.Listener{
            override fun onOk(payTypeStr: String, payType: Int) {
                view.paymentType(payTypeStr, payType)
            }

            // Cancelling leaves the view unnotified, so no payment type is reported.
            override fun onCancel() {
            }
        })
        dialog.show()
    }

    override fun getPayConfig(cityId: Int) {
        orderService.getPayConfig(cityId, object : ResultCallBack<String>() {
            override fun onSuccess(response: String) {
                // Only the exact string "true" turns the online-pay switch on; "TRUE", "1" or any
                // other text stores false, and the preference is written before the view sees the
                // raw string.
                if(response == "true"){
                    GlobalPreference.set(GlobalPreference.KEY.GLOBAL_PAY_ONLINE_SWITCH, true)
                }else{
                    GlobalPreference.set(GlobalPreference.KEY.GLOBAL_PAY_ONLINE_SWITCH, false)
                }

                view.payConfigSuccess(response)
            }

        })
    }

    override fun showPriceInfoDialog(
        submitOrderInfo: SubmitOrderDto,
        calculateFeeDto: CalculateFeeDto
    ) {
        // currency must be non-null or the !! throws before the dialog exists.
        val dialog = PriceExplainDialog(context,
            submitOrderInfo.cityId,
            submitOrderInfo.currency!!,
            calculateFeeDto,
            submitOrderInfo.transportation)
        dialog.show()
    }

    override fun confirmOrder(order: SubmitOrderDto) {
        orderService.orderSubmit(order, object : ResultCallBack<SubmitDto>() {

            override fun onSuccess(response: SubmitDto) {
                // The SubmitDto response is not read; navigation uses the order that was
                // submitted.
                navigationOrderDetailFragment(order)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // A throwable with a null message shows no toast.
                if (e.message != null)
                    view.showErrorToast(e.message!!)
            }

            override fun onCode502(s: String) {
                // For the onCode502 case the user picks between continuing and cancelling; both
                // buttons dismiss the dialog, then report the coupon to verifyPromoCodeFail with
                // true for continue and false for cancel.
                view.showConfirmDialog(context.getString(R.string.dialog_tips_cancel_order),
                    "",
                    context.getString(R.string.continue_order),
                    DialogInterface.OnClickListener { di, _ ->
                        di.cancel()
                        view.verifyPromoCodeFail(order.couponNumber, true)
                    },
                    context.getString(R.string.command_dialog_cancel),
                    DialogInterface.OnClickListener{di, _ ->
                        di.cancel()
                        view.verifyPromoCodeFail(order.couponNumber, false)
                    }
                )
            }
        })
    }

    override fun getUserInfo() {
        orderService.getUserInfo(object : ResultCallBack<UserInfo>() {
            override fun onSuccess(response: UserInfo) {
                view.updateUserInfoSuccess(response)
            }

        })
    }

    override fun verifyPromoCode(
        couponGroupId: String,
        calculateFeeDto: CalculateFeeDto,
        paymentType: Int,
        unusedCalculateFeeDto: CalculateFeeDto,
        couponId: String
    ) {
        // Only the order number is taken from calculateFeeDto; unusedCalculateFeeDto is not read.
        val request = CouponCalculateFeeRequest()
        request.orderNumber = calculateFeeDto.orderNumber
        request.couponGroupId = couponGroupId
        request.paymentType = paymentType
        request.couponId = couponId

        orderService.verifyPromoCode(request, object : ResultCallBack<CalculateFeeDto>() {
            override fun onSuccess(response: CalculateFeeDto) {
                if (view.isViabilityFragment){
                    view.verifyPromoCodeSuccess(response, couponGroupId, couponId)
                }
            }

            // Unlike success, failure is reported to the view without the isViabilityFragment
            // check, always with false.
            override fun onError(e: Throwable) {
                super.onError(e)
                view.verifyPromoCodeFail(couponId, false)
            }
        })

    }

    /**
     * Posts the success event, closes the confirmation view and only then builds the bundle and
     * opens order details for sub.orderNumber.
     */
    fun navigationOrderDetailFragment(sub: SubmitOrderDto) {
        // 下单成功, 发送下单成功事件
        FrEventBus.newInstance().post(OrderSuccessEvent(true))
        view.finish()

        val bundle = Bundle()
        bundle.putString(KeyConstants.IntentKey.KEY_ORDER_NUMBER, sub.orderNumber)
        // 标记是否为线上支付
        if (sub.paymentType == PaymentType.ONLINE_PAYMENT.type) {
            bundle.putBoolean(KeyConstants.IntentKey.KEY_IS_NAVAGATION_PAYMENT_ONLINE, true)
        } else {
            // Every paymentType other than ONLINE_PAYMENT stores false, so the details screen
            // always receives the key.
            bundle.putBoolean(KeyConstants.IntentKey.KEY_IS_NAVAGATION_PAYMENT_ONLINE, false)
        }
        RouteManager.showOrderDetailsFragment(context, bundle)
    }

    /**
     * Two presenters are equal exactly when their injected orderService instances are equal; the
     * view and context play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConfirmOrderPresent

        if (orderService != other.orderService) return false

        return true
    }

    /**
     * Hashes the same single field equals compares, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return orderService.hashCode()
    }


}
