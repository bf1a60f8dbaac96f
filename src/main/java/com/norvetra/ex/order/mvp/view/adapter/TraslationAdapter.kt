/*
 * Binds numeric transport values into a selectable list. The values 2, 4 and 8 each map to a label
 * and a selector drawable, and the row whose value equals the stored choice is marked selected.
 * Any other value leaves the text empty and passes 0 to setBackgroundRes, which removes the
 * background.
 */
package com.norvetra.ex.order.mvp.view.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.order.R
import com.norvetra.rider.sdk.utils.sp.GlobalPreference

class TraslationAdapter(data: List<Any>) :
        BaseItemDraggableAdapter<Any, BaseViewHolder>(R.layout.adapter_gradview_item, data) {


    /**
     * Read once from GlobalPreference at construction, with 4 as the default, so later preference
     * changes take effect only if this property is reassigned.
     */
    var checkIdex: Int? = null

    init {
        checkIdex = GlobalPreference.get(GlobalPreference.KEY.GLOBAL_TRANSPORTATION, 4)
    }

    override fun convert(holder: BaseViewHolder, o: Any) {
        // Each item is cast to Number and narrowed to Int before the typed overload runs.
        convert(holder, (o as Number).toInt())
    }

    protected fun convert(helper: BaseViewHolder, i: Int) {

        var tvText = ""
        var imgType = 0

        when (i) {
            2 -> {
                tvText = mContext.resources.getString(R.string.transport_motor)
                imgType = R.drawable.radio_check_moto_select
            }
            4 -> {
                tvText = mContext.resources.getString(R.string.transport_public)
                imgType = R.drawable.radio_check_traffic_select
            }
            8 -> {
                tvText = mContext.resources.getString(R.string.transport_car)
                imgType = R.drawable.radio_check_car_select
            }
        }

        // The divider is hidden on the last row only.
        if (helper.layoutPosition == data.size - 1) {
            helper.setVisible(R.id.gradViewLine, false)
        } else {
            helper.setVisible(R.id.gradViewLine, true)
        }
        helper.getView<AppCompatImageView>(R.id.traslationCheckBox).isSelected = checkIdex == i
        helper.setBackgroundRes(R.id.traslationCheckBox, imgType)
        helper.setText(R.id.traslationText, tvText)
    }

}
