/*
 * Shows a bottom dialog where the user picks a payment method: e-wallet, online payment, sender
 * pays cash or receiver pays cash. The constructor arguments decide which rows are visible,
 * whether the wallet row can be tapped, and which option carries the checkmark from the last saved
 * choice. initView builds all of this and wires each option to report a label and a PaymentType
 * code to the Listener, then dismiss the dialog. Call setListenner before the user taps; with no
 * listener, a tap only closes the dialog.
 */
package com.norvetra.ex.order.mvp.view.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.ex.order.utils.OrderAppointTypeEnum
import com.norvetra.ex.order.utils.PaymentType
import com.norvetra.rider.sdk.base.module.sdk.bean.MyWalletInfoDto
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.dialog.BaseBottomDialog

/**
 * isShowOnlineImte controls whether both the wallet and online rows are visible.
 * insufficientBalance and the wallet currency decide whether the wallet row can be tapped.
 * saveSelectPaymentType picks which option gets the checkmark, and taskMultie hides the
 * receiver-pays button.
 */
class NewPayTypeDialog(context: Context,
                       var isShowOnlineImte: Boolean,
                       var walletInfoDto: MyWalletInfoDto,
                       var insufficientBalance: Boolean,
                       var saveSelectPaymentType: Int, var taskMultie: Boolean,
                       var dto: SubmitOrderDto) : BaseBottomDialog(context) {

    /**
     * This stays null until setListenner is called. Every click handler checks it first, so a
     * missing listener drops the choice but still closes the dialog.
     */
    private var mListener: Listener? = null

    private var mTitleTv: TextView? = null
    private var mCancelTv: TextView? = null
    private var paymentWalletLayout: RelativeLayout? = null
    private var paymentOnlineLayout: RelativeLayout? = null

    private var paymentNumber: AppCompatTextView? = null

    private var paymentTips: AppCompatTextView? = null


    private var onlineTips: AppCompatTextView? = null

    private var paymentReceiver: AppCompatButton? = null

    private var paymentSender: AppCompatButton? = null

    override fun initView() {
        setContentView(R.layout.dialog_new_pay_type)
        mCancelTv = findViewById(R.id.cancel_tv)
        mTitleTv = findViewById(R.id.title_tv)
        //支付方式
        mTitleTv!!.text = context.getString(R.string.payment_method)
        paymentWalletLayout = findViewById(R.id.paymentWalletLayout)
        paymentNumber = findViewById(R.id.payment_number)
        paymentTips = findViewById(R.id.payment_tips)
        paymentOnlineLayout = findViewById(R.id.paymentOnlineLayout)
        onlineTips = findViewById(R.id.online_tips)

        paymentSender = findViewById(R.id.payment_sender)
        paymentReceiver = findViewById(R.id.payment_receiver)

        // For example, the text reads the balance label, then the wallet currency, a space, and
        // the balance formatted by RxTool.parseMoney.
        paymentNumber!!.text =
                (context.resources.getString(R.string.balance)
                        + walletInfoDto.currency + " "
                        + RxTool.parseMoney(walletInfoDto.balance))
        //钱包币种需与当前城市的币种一致才可使用钱包支付
        val currency = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_CITY_CURRENCY, "");
        Logger.i("当前的币种是" + currency + " 当前的钱包币种是" + walletInfoDto.currency)
        //insufficientBalance == true 表示钱包余额不足
        if (insufficientBalance) {
            // Insufficient balance is checked before currency. A wallet that is both short and in
            // another currency therefore shows only the insufficient tip. A disabled view does not
            // run its click listener, so the wallet option cannot be chosen.
            paymentWalletLayout!!.isEnabled = false
            paymentTips!!.text = context.getString(R.string.insufficient)
        } else if (walletInfoDto.currency != currency) {
            paymentWalletLayout!!.isEnabled = false
            paymentTips!!.text = context.getString(R.string.invalid_payment)
        } else {
            // The tip is cleared here, so it only holds the checkmark drawable if the wallet was
            // the saved choice.
            paymentWalletLayout!!.isEnabled = true
            paymentTips!!.text = ""
        }
        if (isShowOnlineImte) {
            paymentWalletLayout!!.visibility = View.VISIBLE
            paymentOnlineLayout!!.visibility = View.VISIBLE
        } else {
            paymentWalletLayout!!.visibility = View.GONE
            paymentOnlineLayout!!.visibility = View.GONE
        }

        // This runs after the isShowOnlineImte block: the overlength scheduled type hides online
        // payment too, and any other type shows it only where isShowOnlineImte allows it.
        if (dto.appointType == OrderAppointTypeEnum.ORDER_OVERLENGTH_SCHEDULED.type) {
            Logger.i("超长预约单不不显示在线支付")
            paymentOnlineLayout!!.visibility = View.GONE
        } else if (isShowOnlineImte) {
            paymentOnlineLayout!!.visibility = View.VISIBLE
        }
        //多任务时隐藏收件人付款
        if (taskMultie) {
            paymentReceiver!!.visibility = View.GONE
        } else {
            paymentReceiver!!.visibility = View.VISIBLE
        }
        mCancelTv!!.setOnClickListener {
            if (mListener != null) {
                mListener!!.onCancel()
            }
            dismiss()
        }
        paymentWalletLayout!!.setOnClickListener {
            if (mListener != null) {
                mListener!!.onOk(context.getString(R.string.e_wallet), PaymentType.WALLET_PAYEMNT.type)
            }
            dismiss()
        }

        // setCompoundDrawables draws using the drawable's own bounds. Without this setBounds call
        // the bounds stay empty and no checkmark would appear.
        val checkedDrawble = context.resources.getDrawable(R.mipmap.checked_icon)
        checkedDrawble.setBounds(0, 0, checkedDrawble.minimumWidth, checkedDrawble.minimumHeight)
        // At most one view gets the checkmark. A saved type that matches none of the four leaves
        // every option unmarked. A match can also land on a row or button hidden above, such as
        // the receiver button when taskMultie is true.
        if (saveSelectPaymentType == PaymentType.ONLINE_PAYMENT.type) {
            onlineTips!!.setCompoundDrawables(null, null, checkedDrawble, null)
        } else if (saveSelectPaymentType == PaymentType.WALLET_PAYEMNT.type) {
            paymentTips!!.setCompoundDrawables(null, null, checkedDrawble, null)
        } else if (saveSelectPaymentType == PaymentType.FROM_PAYMENT.type) {
            paymentSender!!.setCompoundDrawables(null, null, checkedDrawble, null)
        } else if (saveSelectPaymentType == PaymentType.TO_PAYMENT.type) {
            paymentReceiver!!.setCompoundDrawables(null, null, checkedDrawble, null)
        }
        paymentOnlineLayout!!.setOnClickListener {
            if (mListener != null) {
                mListener!!.onOk(context.resources.getString(R.string.online_payment), PaymentType.ONLINE_PAYMENT.type)
            }
            dismiss()
        }
        paymentSender!!.setOnClickListener {
            if (mListener != null) {
                mListener!!.onOk(context.resources.getString(R.string.sender_pay_cash), PaymentType.FROM_PAYMENT.type)
            }
            dismiss()
        }
        paymentReceiver!!.setOnClickListener {
            if (mListener != null) {
                mListener!!.onOk(context.resources.getString(R.string.receiver_pay_cash), PaymentType.TO_PAYMENT.type)
            }
            dismiss()
        }
    }


    /**
     * onOk receives the localized label shown to the user and the matching PaymentType code.
     * onCancel is only called from the cancel text, not when the dialog is dismissed in other
     * ways.
     */
    interface Listener {
        fun onOk(payTypeStr: String, payType: Int)
        fun onCancel()
    }

    /**
     * This replaces any earlier listener; only the most recent one receives the result.
     */
    fun setListenner(listener: Listener) {
        this.mListener = listener
    }
}
