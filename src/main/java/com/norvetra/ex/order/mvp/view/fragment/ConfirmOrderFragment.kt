/*
 * Drives the order confirmation screen. initData reads the order and fee objects from the fragment
 * arguments, fills the summary rows, wires the click handlers, and asks the presenter for the pay
 * config, wallet and, if needed, user info. Picking a payment type or a coupon (a coupon arrives
 * as an event-bus message) asks the presenter to verify the promo code or recalculate the fee, and
 * the result callbacks redraw the totals. The flags isRequest and isContinueOrder link a failed
 * promo check to a fee recalculation and then to a retried confirmOrder, while submitOrderDto is
 * the shared state every step edits.
 */
package com.norvetra.ex.order.mvp.view.fragment

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.norvetra.ex.order.R
import com.norvetra.ex.order.inject.component.DaggerOrderFragmentComponent
import com.norvetra.ex.order.inject.module.OrderModelModule
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.mvp.present.ConfirmOrderPresent
import com.norvetra.ex.order.mvp.present.interfaces.IConfirmOrderContract
import com.norvetra.ex.order.mvp.view.adapter.ConfirmAddressAdapter
import com.norvetra.ex.order.utils.DateUtils
import com.norvetra.ex.order.utils.OrderAppointTypeEnum
import com.norvetra.ex.order.utils.PaymentType
import com.norvetra.rider.sdk.base.module.sdk.KeyConstants
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.base.module.sdk.bean.UserInfo
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.evnet.CouponsCheckIndexEvent
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.OrderFunListWidget
import com.norvetra.rider.ui.dialog.CommTextDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/order/view/confirm_order")
class ConfirmOrderFragment : OrderLocalBaseFragment<IConfirmOrderContract.View, ConfirmOrderPresent>(), IConfirmOrderContract.View {
    /**
     * Only stores the wallet; the pay-style click handler uses this field to choose between
     * loading the wallet and opening the payment dialog.
     */
    override fun updateWalletInfo(response: MyWalletInfoDto) {
        walletInfoDto = response
    }

    /**
     * Stores the real first-order flag so that later visits to initData can decide the coupon
     * row's visibility without asking again.
     */
    override fun updateUserInfoSuccess(response: UserInfo) {
        GlobalPreference.set(GlobalPreference.KEY.GLOBAL_FIRST_ORDER, response.firstOrder)
        val discountCouponView = view?.findViewById<RelativeLayout>(R.id.discountCouponView)
        // The coupon row is hidden only when the user is on a first order and has an invite
        // courier code; any other combination shows it.
        discountCouponView?.let { view ->
            if (response.firstOrder && !TextUtils.isEmpty(response.inviteCourierCode)) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An empty response keeps the current value, which starts as true; any non-empty text other
     * than "true" hides the online payment item.
     */
    override fun payConfigSuccess(response: String) {
        if (!TextUtils.isEmpty(response)){
            isShowOnlineItem = response == "true"
        }
    }

    override fun getFragmentTag(): String {
        return ConfirmOrderFragment::class.java.simpleName
    }

    override fun getInflateView(): Int {
        return R.layout.fragment_confirm_order
    }

    /**
     * Runs after a fee recalculation without a coupon, so any coupon state is wiped first and the
     * struck-through pre-discount total is blanked.
     */
    override fun calculateFeeSuccess(response: CalculateFeeDto) {
        clearData()
        calculateFeeDto = response
        getView()?.findViewById<AppCompatTextView>(R.id.orderPriceTotal)
                ?.setText(submitOrderDto.currency + RxTool.parseMoney(response.totalFeeAfterSave))
        getView()?.findViewById<AppCompatTextView>(R.id.couponOrderPriceTotal)?.setText("")

        // isContinueOrder is set by verifyPromoCodeFail; it is cleared before confirmOrder is
        // called, so a second fee result does not submit the order again.
        if(isContinueOrder){
            Logger.e("继续下单" + submitOrderDto)
            isContinueOrder = false
            presenter.confirmOrder(submitOrderDto)
        }else{
            Logger.e("无需继续下单")
        }
    }

    /**
     * The failed coupon is dropped, and the fee is recalculated only when isRequest was set by a
     * confirm tap or a payment change.
     */
    override fun verifyPromoCodeFail(code: String,isContinueOrder: Boolean) {
        //删除优惠券
        this.isContinueOrder = isContinueOrder
        clearData()
        Logger.e("submitOrderDto=" + submitOrderDto.toString())
        // isRequest is reset before calculateFee, so each confirm tap or payment change leads to
        // at most one recalculation after a failure.
        if(isRequest){
            isRequest = false
            presenter.calculateFee(submitOrderDto)
        }
    }

    /**
     * Writes the verified coupon ids into the order and shows three amounts: the struck-through
     * total, the total after saving and the coupon saving.
     */
    override fun verifyPromoCodeSuccess(response: CalculateFeeDto, couponGroupId: String, couponId: String) {
        calculateFeeDto = response
        submitOrderDto.couponGroupId = couponGroupId.toLong()
        submitOrderDto.couponId = couponId.toLong()
        getView()?.findViewById<AppCompatTextView>(R.id.couponOrderPriceTotal)?.setText(submitOrderDto.currency + RxTool.parseMoney(response.totalAmount))
        getView()?.findViewById<AppCompatTextView>(R.id.orderPriceTotal)?.setText(submitOrderDto.currency + RxTool.parseMoney(response.totalFeeAfterSave))
        requireView().findViewById<AppCompatTextView>(R.id.couponsCurrent).setText("- " + submitOrderDto.currency + " " + RxTool.parseMoney(response.couponSaveFee))
    }

    override fun initData() {

        // The arguments must supply both serialized objects; without the order info the lateinit
        // submitOrderDto is still unset when it is read just below, and Kotlin throws.
        val bundle = arguments
        bundle?.let {
            if (it.getSerializable(KeyConstants.IntentKey.KEY_SUBMIT_ORDER_INFO) != null) {
                submitOrderDto = it.getSerializable(KeyConstants.IntentKey.KEY_SUBMIT_ORDER_INFO) as SubmitOrderDto
                calculateFeeDto = it.getSerializable(KeyConstants.IntentKey.KEY_ORDER_CALCULATEFEE) as CalculateFeeDto
            }
        }
        if (submitOrderDto.appointType == OrderAppointTypeEnum.ORDER_IMMEDIATE.type) {
            requireView().findViewById<OrderFunListWidget>(R.id.orderPicUpTime)
                    .setRightText(getString(R.string.immediate_pick_up))
        } else {
            // A null appointmentDate fails its !! check and lands in the catch. The fallback shows
            // the raw date string, or the immediate pick-up label when it is null.
            try {
                val formatString2Date = DateUtils.formatString2Date(submitOrderDto.appointmentDate!!)
                val format12FullDate = DateUtils.format12FullDate(formatString2Date)
                if (!TextUtils.isEmpty(format12FullDate)) {
                    requireView().findViewById<OrderFunListWidget>(R.id.orderPicUpTime)
                        .setRightText(format12FullDate)
                }
            } catch (e: Exception) {
                requireView().findViewById<OrderFunListWidget>(R.id.orderPicUpTime)
                        .setRightText(submitOrderDto.appointmentDate ?: getString(R.string.immediate_pick_up))
            }
        }
        // Assigning flags replaces all paint flags with strike-through alone, so this text is
        // always drawn crossed out.
        val couponPaint = requireView().findViewById<AppCompatTextView>(R.id.couponOrderPriceTotal).paint
        couponPaint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        // The distance is divided by 1000 and given a km suffix, so 2500 shows as "2.5km".
        requireView().findViewById<OrderFunListWidget>(R.id.orderMileage)
                .setRightText("${calculateFeeDto.distance.div(1000.0)}km")
        requireView().findViewById<OrderFunListWidget>(R.id.orderTraffic)
                .setRightText("${submitOrderDto.goodsName}/${submitOrderDto.weight}${getString(R.string.kg_cn)}")
        requireView().findViewById<OrderFunListWidget>(R.id.orderTransportation)
                .setRightText(getTranslation(submitOrderDto.transportation))
        if (submitOrderDto.upIds?.isNotEmpty() == true) {
            // Without a service price of its own, the fee of type 1 from the calculated fees is shown
            if (calculateFeeDto.feeInfoList != null && submitOrderDto.servicePrice < 1) {
                // Every fee entry of type 1 overwrites the same row, so when there are several,
                // the last one is shown.
                calculateFeeDto.feeInfoList!!.forEach {
                    if (it.type == 1) {
                        requireView().findViewById<OrderFunListWidget>(R.id.orderAdditionalServices)
                            .setRightText("${submitOrderDto.currency} ${RxTool.parseMoney(it.fee)}")
                    }
                }
            } else {
                requireView().findViewById<OrderFunListWidget>(R.id.orderAdditionalServices)
                        .setRightText("${submitOrderDto.currency} ${RxTool.parseMoney(submitOrderDto.servicePrice)}")
            }
            requireView().findViewById<AppCompatTextView>(R.id.serviceList)
                    .setText(submitOrderDto.serviceListName)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.serviceList).setText(getString(R.string.order_up_not))
            requireView().findViewById<OrderFunListWidget>(R.id.orderAdditionalServices)
                    .setRightText("${submitOrderDto.currency} 0.00")
        }
        if (!TextUtils.isEmpty(submitOrderDto.remarks)) {
            requireView().findViewById<OrderFunListWidget>(R.id.orderAddNote).setRightText(submitOrderDto.remarks!!)
        } else {
            requireView().findViewById<OrderFunListWidget>(R.id.orderAddNote).setRightText(getString(R.string.order_up_not))
        }
        // A zero tip is written as a literal "0.00"; any other value goes through parseMoney.
        if (submitOrderDto.additionFee == 0)
            requireView().findViewById<OrderFunListWidget>(R.id.orderAddTips).setRightText("${submitOrderDto.currency} 0.00")
        else
            requireView().findViewById<OrderFunListWidget>(R.id.orderAddTips).setRightText("${submitOrderDto.currency} ${RxTool.parseMoney(submitOrderDto.additionFee)}")
        initAddressRecycle(submitOrderDto)

        // The first tap may only load the wallet. The dialog opens on a later tap, once
        // updateWalletInfo has filled walletInfoDto.
        requireView().findViewById<RelativeLayout>(R.id.orderPayStyle).setOnClickListener {
            if (walletInfoDto == null) {
                presenter.getWalletInfo()
            } else {
                // saveSelectPaymentType stays -1 until the user picks a type on this screen, even
                // though resetPaymentType has already set the order's type.
                presenter.showPaymentDialog(submitOrderDto, isShowOnlineItem, walletInfoDto!!, calculateFeeDto, saveSelectPaymentType)
            }
        }

        // This pre-coupon total is overwritten by calculateFeeSuccess and verifyPromoCodeSuccess
        // when they run.
        requireView().findViewById<AppCompatTextView>(R.id.orderPriceTotal).setText(submitOrderDto.currency + " " + RxTool.parseMoney(calculateFeeDto.totalAmount))
        requireView().findViewById<RelativeLayout>(R.id.orderButtonLayout).setOnClickListener {
            presenter.showPriceInfoDialog(submitOrderDto, calculateFeeDto)
        }
        requireView().findViewById<AppCompatButton>(R.id.orderConfirmBtn).setOnClickListener {
            // -1 is the marker for "no payment type chosen"; the same check guards the coupon row.
            if (submitOrderDto.paymentType == -1) {
                showErrorToast(R.string.toast_choose_payment)
            } else {
                // Marks that a submit is in progress, so that if the presenter reports a promo
                // failure, verifyPromoCodeFail recalculates the fee instead of stopping.
                isRequest = true
                presenter.confirmOrder(submitOrderDto) }
        }

        //清除之前的数据
        clearData()
        //支付方式重置
        resetPaymentType()
        // Its result arrives in payConfigSuccess and controls whether the payment dialog offers
        // online payment.
        presenter.getPayConfig(submitOrderDto.cityId)
        presenter.getWalletInfo()
        requireView().findViewById<OrderFunListWidget>(R.id.orderAddNote).setOnClickListener {
            // The row always shows some text, either the remark or the "none" label, so the remark
            // itself decides whether there is anything to show.
            if(!TextUtils.isEmpty(submitOrderDto.remarks)) {
                //弹窗
                val commTextDialog = CommTextDialog(context)
                commTextDialog.show()
                commTextDialog.setDialogMessage(submitOrderDto.remarks!!)
            }
        }

        // The coupon list opens only after a payment type is set, and that type is passed to it;
        // the chosen coupon comes back through couponsCheckIndexEvent.
        requireView().findViewById<RelativeLayout>(R.id.discountCouponView).setOnClickListener {
            Logger.e("submitOrderDto=" + submitOrderDto.toString())
            if (submitOrderDto.paymentType == -1) {
                showErrorToast(R.string.toast_choose_payment)
            } else {
                val bundle = Bundle()
                bundle.putString("orderNumber", submitOrderDto.orderNumber)
                bundle.putString("paymentType", submitOrderDto.paymentType.toString())
                bundle.putInt("From", 1)
                RouteManager.showMyCouponsFragment(context, bundle)
            }
        }
        //控制优惠券是否展示
        val result = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_FIRST_ORDER, true)
        // The stored flag defaults to true, so on a first run the row stays hidden until
        // updateUserInfoSuccess decides with server data.
        if(result!!){
            requireView().findViewById<RelativeLayout>(R.id.discountCouponView).visibility = View.GONE
            presenter.getUserInfo()
        }else{
            requireView().findViewById<RelativeLayout>(R.id.discountCouponView).visibility = View.VISIBLE
        }
    }

    /**
     * Clearing the stored event also stops paymentType from verifying a coupon again after the
     * coupon has been dropped.
     */
    private fun clearData() {
        requireView().findViewById<AppCompatTextView>(R.id.couponsCurrent).setText("")
        submitOrderDto.couponNumber = ""
        submitOrderDto.couponId = 0
        submitOrderDto.couponGroupId = 0

        couponsCheckIndexEvent = null
    }

    /**
     * Falls back to online payment when nothing is stored. A stored value matching none of the
     * four types still goes into the order, but the description text is left as it was.
     */
    private fun resetPaymentType() {
        val type = GlobalPreference.get(GlobalPreference.KEY.SAVE_PAYMENT_METHOD, PaymentType.ONLINE_PAYMENT.type)!!
        submitOrderDto.paymentType = type
        if (type == PaymentType.ONLINE_PAYMENT.type)
            requireView().findViewById<AppCompatTextView>(R.id.paymentDesc).setText(requireContext().resources.getString(R.string.online_payment))
        else if (type == PaymentType.FROM_PAYMENT.type)
            requireView().findViewById<AppCompatTextView>(R.id.paymentDesc).setText(requireContext().resources.getString(R.string.sender_pay_cash))
        else if (type == PaymentType.TO_PAYMENT.type)
            requireView().findViewById<AppCompatTextView>(R.id.paymentDesc).setText(requireContext().resources.getString(R.string.receiver_pay_cash))
        else if (type == PaymentType.WALLET_PAYEMNT.type)
            requireView().findViewById<AppCompatTextView>(R.id.paymentDesc).setText(requireContext().resources.getString(R.string.e_wallet))

    }

    /**
     * toAddressList must be non-null, or the !! below throws. The sender fields are shown as plain
     * text, and only the destinations go into the list.
     */
    private fun initAddressRecycle(submitOrderDto: SubmitOrderDto) {
        requireView().findViewById<AppCompatTextView>(R.id.orderFromAddress)
                .setText(submitOrderDto.fromAddress)
        requireView().findViewById<AppCompatTextView>(R.id.orderFromNameAndMobile)
                .setText("${submitOrderDto.fromUserName} ${submitOrderDto.fromMobile}")

        requireView().findViewById<RecyclerView>(R.id.orderAddressRecycleView)
                .layoutManager = LinearLayoutManager(context)


        val confirmAddressAdapter = ConfirmAddressAdapter(submitOrderDto.toAddressList!!)
        val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(confirmAddressAdapter)


        confirmAddressAdapter.openLoadAnimation(ScaleInAnimation())
        // Swiping is allowed in both horizontal directions on the callback; the adapter is then
        // attached to the list.
        itemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)

        requireView().findViewById<RecyclerView>(R.id.orderAddressRecycleView)
                .adapter = confirmAddressAdapter
    }

    /**
     * Set once from the arguments, then changed in place by the coupon and payment steps and
     * passed to every presenter call.
     */
    lateinit var submitOrderDto: SubmitOrderDto

    /**
     * Starts as the fee from the arguments and is replaced by each fee or promo result.
     * verifyPromoCode gets it as input.
     */
    lateinit var calculateFeeDto: CalculateFeeDto

    /**
     * Null until the wallet loads; the payment dialog is opened only when this is non-null.
     */
    var walletInfoDto: MyWalletInfoDto? = null

    /**
     * Written only by payConfigSuccess and passed to the payment dialog.
     */
    var isShowOnlineItem = true

    var saveSelectPaymentType = -1

    /**
     * Comes from the presenter through verifyPromoCodeFail and is used once by
     * calculateFeeSuccess.
     */
    var isContinueOrder:Boolean = false

    /**
     * Set by a confirm tap or a payment change, and cleared only by verifyPromoCodeFail.
     */
    var isRequest:Boolean = false

    /**
     * The presenter's payment dialog calls this. The choice is saved as the default for the next
     * order, and a selected coupon is checked again because verifyPromoCode takes the payment
     * type.
     */
    override fun paymentType(payTypeStr: String, payType: Int) {
        isRequest = true
        submitOrderDto.paymentType = payType
        saveSelectPaymentType = payType
        GlobalPreference.set(GlobalPreference.KEY.SAVE_PAYMENT_METHOD, payType)
        requireView().findViewById<AppCompatTextView>(R.id.paymentDesc).text = payTypeStr
        if(couponsCheckIndexEvent != null){
            presenter.verifyPromoCode(couponsCheckIndexEvent!!.couponGroupId.toString(),calculateFeeDto,submitOrderDto.paymentType,calculateFeeDto,couponsCheckIndexEvent!!.couponId.toString())
        }
    }

    override fun getTitle(): String {
        return getString(R.string.place_order)
    }

    /**
     * Dagger builds the order component from the app component and injects this fragment, which
     * supplies the presenter used throughout.
     */
    override fun initPresenter(appComponent: AppComponent) {
        DaggerOrderFragmentComponent
                .builder()
                .appComponent(appComponent)
                .orderModelModule(OrderModelModule())
                .build()
                .inject(this)
    }

    /**
     * Runs on the main thread because the handlers change views. isNotFinishFragment keeps events
     * from acting on a fragment that is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun couponsCheckIndexEvent(couponsCheckIndexEvent:CouponsCheckIndexEvent){
        if (isNotFinishFragment) {
            //重新发送
            if (couponsCheckIndexEvent.couponId == 0.toLong()){
                clearData()
                presenter.calculateFee(submitOrderDto)
            }else{
                this.couponsCheckIndexEvent = couponsCheckIndexEvent
                presenter.verifyPromoCode(couponsCheckIndexEvent.couponGroupId.toString(),calculateFeeDto,submitOrderDto.paymentType,calculateFeeDto,couponsCheckIndexEvent.couponId.toString())
            }
        }
    }
    
    /**
     * The coupon the user picked last, kept so that paymentType can verify it again; clearData
     * resets it to null.
     */
    var couponsCheckIndexEvent:CouponsCheckIndexEvent? = null

    /**
     * Registration here is paired with unregistration in onDestroy, so events reach the fragment
     * only while it exists.
     */
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        FrEventBus.newInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        FrEventBus.newInstance().unregister(this)
    }
}
