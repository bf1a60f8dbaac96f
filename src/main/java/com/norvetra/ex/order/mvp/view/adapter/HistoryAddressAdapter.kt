/*
 * Lists saved history addresses with a checkbox. Until the user taps it, the checkbox shows the
 * collection status. After a tap, the tapped value is kept for that position and reported to the
 * registered listener.
 */
package com.norvetra.ex.order.mvp.view.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto

class HistoryAddressAdapter(data: MutableList<HistoryAddressDto>) : BaseItemDraggableAdapter<HistoryAddressDto, BaseViewHolder>(R.layout.adapter_history_address, data) {
    private var listener: OnCheckListener? = null

    /**
     * Maps adapter position to the user's last tapped check state. It overrides collectionStatus
     * when a row binds again, and its keys are positions, not items.
     */
    var saveItemCheckList = mutableMapOf<Int, Boolean>()

    override fun convert(helper: BaseViewHolder, item: HistoryAddressDto) {
        helper.setText(R.id.adapterAddress, item.address!!)
        helper.setText(R.id.adapterNameAndMobile, item.name + " " + item.mobile)

        val adapterCheck = helper.getView<AppCompatCheckBox>(R.id.adapterCheck)

        if (saveItemCheckList[helper.adapterPosition] != null) {
            adapterCheck!!.isChecked = saveItemCheckList[helper.adapterPosition]!!
        } else {
            // Any collectionStatus other than 0 shows as checked.
            adapterCheck!!.isChecked = item.collectionStatus != 0
        }

        helper.setOnClickListener(R.id.adapterCheck, object : View.OnClickListener {
            override fun onClick(view: View?) {
                saveItemCheckList.put(helper.adapterPosition, adapterCheck.isChecked)
                // setCheckListener must be called before the first tap. The checkbox has already
                // toggled by the time this runs, so isChecked is the new value.
                listener!!.onCheckedChanged(item, adapterCheck.isChecked)
            }
        })
    }

    interface OnCheckListener {
        fun onCheckedChanged(item: HistoryAddressDto, isChecked: Boolean)
    }

    fun setCheckListener(listener: OnCheckListener) {
        this.listener = listener
    }
}
