/*
 * Shows a bottom sheet with a wheel of payment methods whose options depend on the global
 * online-payment switch and the taskStatus flag. initView binds the views, wires the buttons and
 * the wheel, then calls setData, which fills two parallel arrays (labels and payment type codes)
 * and gives the labels to a new wheel adapter. Confirm reads both arrays at the wheel's current
 * index and passes that pair to the listener, while cancel calls onCancel, and both then dismiss.
 * The listener is optional and is set through the chainable setListener.
 */
package com.norvetra.ex.order.mvp.view.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import com.norvetra.ex.order.R
import com.norvetra.ex.order.utils.PaymentType
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.wheel.wheelview.OnWheelChangedListener
import com.norvetra.rider.sdk.wheel.wheelview.WheelView
import com.norvetra.rider.sdk.wheel.wheelview.adapter.StringWheelAdapter
import com.norvetra.rider.ui.dialog.BaseBottomDialog

/**
 * 选择支付方式
 */
class PayTypeDialog(context: Context, var taskStatus: Boolean) : BaseBottomDialog(context) {

    /**
     * When null, both buttons only dismiss the dialog.
     */
    private var mListener: Listener? = null

    private lateinit var mTitleTv: TextView
    private lateinit var mOkTv: TextView
    private lateinit var mCancelTv: TextView
    private lateinit var wheelViewPay: WheelView
    /**
     * Index i here matches payTypes[i]; setData always reassigns both arrays together.
     */
    private lateinit var payTypesDescs: Array<String>
    private lateinit var payTypes: IntArray

    override fun initView() {
        setContentView(R.layout.dialog_wheelsview)
        mCancelTv = findViewById(R.id.cancel_tv)
        mOkTv = findViewById(R.id.confirm_tv)
        mTitleTv = findViewById(R.id.title_tv)
        mTitleTv.text = context.getString(R.string.payment_method)
        mOkTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mListener != null) {
                    // Both arrays share the wheel index, so with online payment on, position 1
                    // gives the sender-cash label and FROM_PAYMENT.type.
                    mListener!!.onOk(payTypesDescs[wheelViewPay!!.getCurrentItem()], payTypes!![wheelViewPay!!.getCurrentItem()])
                }
                dismiss()
            }
        })
        mCancelTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mListener != null) {
                    mListener!!.onCancel()
                }
                dismiss()
            }
        })
        // This must be bound before setData runs at the end of initView, since setData reads the
        // wheel's current item.
        wheelViewPay = findViewById(R.id.wheel_pay_style)
        wheelViewPay.setWheelForeground(R.drawable.fg_wheel)
        wheelViewPay.setWheelBackground(R.drawable.fg_pickup_transparent)
        wheelViewPay.setVisibleItems(3)
        wheelViewPay.setDrawShadows(false)
        val SHADOWS_COLORS = intArrayOf(-0x1f000001, -0x53000001, -0x7b000001)
        wheelViewPay.setShadowColor(SHADOWS_COLORS[0], SHADOWS_COLORS[1], SHADOWS_COLORS[2])
        // Every wheel move rebuilds the arrays and the adapter, and the current index is copied
        // into the new adapter.
        wheelViewPay.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                setData()
            }

        })
        // This fills the lateinit arrays that the buttons read, so it must run before any click.
        setData()
    }

    fun setListener(listener: Listener): PayTypeDialog {
        mListener = listener
        return this
    }

    interface Listener {
        fun onOk(payTypeStr: String, payType: Int)

        fun onCancel()
    }

    // 根据在线支付开关和任务状态决定可选的支付方式
    private fun setData() {
        // A missing preference counts as off.
        val openPay = GlobalPreference.get<Boolean>(GlobalPreference.KEY.GLOBAL_PAY_ONLINE_SWITCH, false)!!
        // When taskStatus is true, the receiver-pays-cash option is left out, which gives one or
        // two entries instead of two or three.
        if (taskStatus == true) {
            if (openPay) {
                payTypesDescs = arrayOf(context!!.getString(R.string.online_payment), context!!.getString(R.string.sender_pay_cash))
                payTypes = intArrayOf(PaymentType.ONLINE_PAYMENT.type, PaymentType.FROM_PAYMENT.type)
            } else {
                payTypesDescs = arrayOf(context!!.getString(R.string.sender_pay_cash))
                payTypes = intArrayOf(PaymentType.FROM_PAYMENT.type)
            }
        } else {
            if (openPay) {
                payTypesDescs = arrayOf(context!!.getString(R.string.online_payment), context!!.getString(R.string.sender_pay_cash), context!!.getString(R.string.receiver_pay_cash))
                payTypes = intArrayOf(PaymentType.ONLINE_PAYMENT.type, PaymentType.FROM_PAYMENT.type, PaymentType.TO_PAYMENT.type)
            } else {
                payTypesDescs = arrayOf(context!!.getString(R.string.sender_pay_cash), context!!.getString(R.string.receiver_pay_cash))
                payTypes = intArrayOf(PaymentType.FROM_PAYMENT.type, PaymentType.TO_PAYMENT.type)
            }
        }
        val adapter = StringWheelAdapter(context, R.layout.dialog_selector_item, R.id.selector_item_tv)
        adapter.setItems(payTypesDescs)
        adapter.currentValue = wheelViewPay!!.getCurrentItem()
        wheelViewPay!!.setViewAdapter(adapter)
    }
}
