/*
 * Bottom dialog for picking a whole-number tip from 0 to 99 on a wheel. initView sets the layout
 * and puts the city currency from GlobalPreference in the title, falling back to "HKD". It then
 * wires both buttons and fills the wheel through setData, which rebuilds the adapter at start and
 * after each wheel change. Confirm passes the wheel's current index to onOk, and cancel calls
 * onCancel; both then dismiss. Both handlers dereference the listener, so setListener must run
 * before a button is tapped.
 */
package com.norvetra.ex.order.mvp.view.widget

import android.content.Context
import android.widget.TextView

import com.norvetra.ex.order.R
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.wheel.wheelview.OnWheelChangedListener
import com.norvetra.rider.sdk.wheel.wheelview.WheelView
import com.norvetra.rider.sdk.wheel.wheelview.adapter.StringWheelAdapter
import com.norvetra.rider.ui.dialog.BaseBottomDialog

class TipDialog(context: Context) : BaseBottomDialog(context) {

    private var listener: TipOnListener? = null
    private lateinit var wheelTips: WheelView
    lateinit var stringWheelAdapter: StringWheelAdapter

    private var mCancelTv: TextView? = null

    private var mOkTv: TextView? = null

    private var mTitleTv: TextView? = null

    override fun initView() {

        setContentView(R.layout.dialog_tips)

        mCancelTv = findViewById(R.id.cancel_tv)

        mOkTv = findViewById(R.id.confirm_tv)

        mTitleTv = findViewById(R.id.title_tv)

        val currency = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_CITY_CURRENCY, "HKD")
        mTitleTv!!.text = context.getString(R.string.dialog_currentcy) + " " + currency

        mOkTv!!.setOnClickListener {
            listener!!.onOk(wheelTips.getCurrentItem())
            dismiss()
        }

        mCancelTv!!.setOnClickListener {
            listener!!.onCancel()
            dismiss()
        }

        // The click handlers read wheelTips only when tapped, so it can be assigned after they are
        // set.
        wheelTips = findViewById(R.id.wheelTips)

        wheelTips.setWheelBackground(R.drawable.fg_pickup_transparent)
        wheelTips.setVisibleItems(5)
        wheelTips.setDrawShadows(false)
        val shadowColors = intArrayOf(-520093697, -1392508929, -2063597569)
        wheelTips.setShadowColor(shadowColors[0], shadowColors[1], shadowColors[2])
        wheelTips.setWheelForeground(R.drawable.fg_wheel)
        // On each change, setData builds a fresh adapter marked with the wheel's current index and
        // sets it on the wheel again.
        val changedListener = object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                setData()
            }
        }
        wheelTips.addChangingListener(changedListener)
        setData()
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun setListener(listener: TipOnListener): TipDialog {
        this.listener = listener
        return this
    }

    private fun setData() {
        // Item i holds the text of i, so index and amount match: index 15 shows "15" and confirm
        // sends 15.
        val mTips = Array(100, { "" })
        for (i in mTips.indices) {
            mTips[i] = ""
        }
        for (i in 0..99) {
            mTips[i] = "$i"
        }
        stringWheelAdapter = StringWheelAdapter(
            context,
            R.layout.dialog_selector_item,
            R.id.selector_item_tv
        )
        stringWheelAdapter.setItems(mTips)
        stringWheelAdapter.setCurrentValue(wheelTips.getCurrentItem())
        wheelTips.setViewAdapter(stringWheelAdapter)

    }

    interface TipOnListener {
        fun onOk(tips: Int)
        fun onCancel()
    }
}
