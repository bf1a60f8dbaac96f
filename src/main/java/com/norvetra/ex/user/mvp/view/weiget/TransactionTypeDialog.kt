/*
 * Shows a bottom dialog with a scrolling wheel of the names from data and tells a listener which
 * row was confirmed, or that the user cancelled. initView loads the layout, wires both buttons,
 * sets up the wheel and then fills it through setData. setListener must be called before either
 * button is tapped, because both click handlers use the listener with !!.
 */
package com.norvetra.ex.user.mvp.view.weiget

import android.content.Context
import android.view.View
import android.widget.TextView

import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.WalletTransTypesDto
import com.norvetra.rider.sdk.wheel.wheelview.OnWheelChangedListener
import com.norvetra.rider.sdk.wheel.wheelview.WheelView
import com.norvetra.rider.sdk.wheel.wheelview.adapter.StringWheelAdapter
import com.norvetra.rider.ui.dialog.BaseBottomDialog

class TransactionTypeDialog(context: Context, val data : List<WalletTransTypesDto>) : BaseBottomDialog(context) {

    private lateinit var wheelTransactions: WheelView
    private var mTitleTv: TextView? = null
    private var mCancelTv: TextView? = null
    private var mOkTv: TextView? = null

    lateinit var stringWheelAdapter: StringWheelAdapter
    private var listener: TipOnListener? = null

    override fun initView() {
        setContentView(R.layout.dialog_transaction)
        mCancelTv = findViewById<TextView>(R.id.cancel_tv)
        mOkTv = findViewById<TextView>(R.id.confirm_tv)
        mOkTv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Passes the wheel position, which is an index into data, so the caller reads the
                // chosen entry back from the same list.
                listener!!.onOk(wheelTransactions.currentItem)
                dismiss()

            }
        })
        mCancelTv!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                listener!!.onCancel()
                dismiss()
            }
        })


        wheelTransactions = findViewById<WheelView>(R.id.wheelTransactions)
        wheelTransactions.setWheelBackground(R.drawable.fg_pickup_transparent)
        wheelTransactions.setVisibleItems(3)
        wheelTransactions.setDrawShadows(false)
        val shadowColors = intArrayOf(
            -0x1f000001, -0x53000001, -0x7b000001
        )
        wheelTransactions.setShadowColor(
            shadowColors[0],
            shadowColors[1],
            shadowColors[2]
        )
        wheelTransactions.setWheelForeground(R.drawable.fg_wheel)
        // Each scroll rebuilds the adapter, so the adapter's currentValue follows the row the
        // wheel now shows.
        wheelTransactions.addChangingListener(object : OnWheelChangedListener {
            override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                setData()
            }
        })

        // First fill of the wheel, made once the wheel view is found and set up.
        setData()
    }

    fun setListener(listener: TipOnListener): TransactionTypeDialog {
        this.listener = listener
        return this
    }

    private fun setData() {
        val list :ArrayList<String> = arrayListOf()
        // The empty array only sets the element type, so toArray returns a new String array as
        // long as the list.
        var foods : Array<String> = Array(0) {""}
        for (dto in data){
            list.add(dto.name)
        }
        stringWheelAdapter = StringWheelAdapter(
            context, R.layout.dialog_selector_item,
            R.id.selector_item_tv
        )
        stringWheelAdapter.setItems(list.toArray(foods))
        stringWheelAdapter.currentValue = wheelTransactions.currentItem
        wheelTransactions.setViewAdapter(stringWheelAdapter)
    }

    interface TipOnListener {
        fun onCancel()
        /**
         * tips is the position of the selected row in data, not a value taken from the entry.
         */
        fun onOk(tips: Int)
    }
}
