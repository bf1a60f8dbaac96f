/*
 * Shows a titled dialog with a single wheel picker over the strings in data. Confirming passes the
 * selected string and its index to the listener, cancelling calls onCancel, and both then close
 * the dialog. Each wheel change rebuilds the adapter so its current value follows the wheel
 * position.
 */
package com.norvetra.rider.ui.dialog

import android.content.Context
import android.widget.TextView
import com.norvetra.rider.sdk.ui.R
import com.norvetra.rider.sdk.wheel.wheelview.OnWheelChangedListener
import com.norvetra.rider.sdk.wheel.wheelview.WheelView
import com.norvetra.rider.sdk.wheel.wheelview.adapter.StringWheelAdapter

class CommonSingleDialog(
    var data: Array<String>,
    var title: String, context: Context
) : BaseBottomDialog(context) {

    var listener: CommandListener? = null
    private var commWheelView: WheelView? = null
    private var mCancelTv: TextView? = null
    private var mOkTv: TextView? = null
    private var mTitleTv: TextView? = null
    override fun initView() {
        setContentView(R.layout.dialog_wheel_comm)
        mCancelTv = findViewById(R.id.cancel_tv)
        mOkTv = findViewById(R.id.confirm_tv)
        mTitleTv = findViewById(R.id.title_tv)
        // The title is copied into the view only here, so changing title after initView does not
        // update the text on screen.
        mTitleTv!!.text = title
        mOkTv!!.setOnClickListener {
            // The wheel's current item is used as an index into data, so data must still have that
            // index when the user confirms. With no listener set, the dialog just closes.
            listener?.let { listener ->
                val text: String = data[commWheelView!!.currentItem]
                listener.onOk(text, commWheelView!!.currentItem)
            }
            dismiss()
        }
        mCancelTv!!.setOnClickListener {
            listener?.let { listener ->
                listener.onCancel()
            }
            dismiss()
        }
        // The wheel is looked up after the click handlers are attached. This works because the
        // handlers only read it when clicked, but setData below needs it assigned first.
        commWheelView = findViewById<WheelView>(R.id.wheel_pay_style)
        commWheelView!!.setWheelForeground(R.drawable.fg_wheel)
        commWheelView!!.setWheelBackground(R.drawable.fg_pickup_transparent)
        commWheelView!!.setVisibleItems(3)
        commWheelView!!.setDrawShadows(false)
        val shadowColors = intArrayOf(-520093697, -1392508929, -2063597569)
        commWheelView!!.setShadowColor(shadowColors[0], shadowColors[1], shadowColors[2])
        // Rebuild the adapter so the highlighted item follows the wheel position
        val listener = object :OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                setData()
            }
        }
        // The listener fires on every change, so each scroll step creates a new adapter.
        commWheelView!!.addChangingListener(listener)
        setData()
    }

    /**
     * Returns this so the call can be chained after construction. It has the same effect as
     * assigning the listener property directly.
     */
    fun setListener(listener: CommandListener): CommonSingleDialog {
        this.listener = listener
        return this
    }

    interface CommandListener {
        fun onOk(str: String, pos: Int)
        fun onCancel()
    }

    /**
     * Builds a new adapter over data on every call instead of updating the old one, passes it the
     * wheel's current item as the current value, and then swaps it into the wheel.
     */
    private fun setData() {
        val adapter = StringWheelAdapter(
            context,
            R.layout.dialog_selector_item,
            R.id.selector_item_tv
        )
        adapter.setItems(data)
        adapter.setCurrentValue(commWheelView!!.currentItem)
        commWheelView!!.viewAdapter = adapter
    }
}
