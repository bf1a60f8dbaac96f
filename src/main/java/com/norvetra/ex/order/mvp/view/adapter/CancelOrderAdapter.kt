/*
 * Lists cancellation reasons with a single-choice radio icon driven by checkIndex.
 */
package com.norvetra.ex.order.mvp.view.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.CancelOrderTagDto

class CancelOrderAdapter(data: List<CancelOrderTagDto>) : BaseItemDraggableAdapter<CancelOrderTagDto, BaseViewHolder>(R.layout.adapter_cancel_order, data) {

    /**
     * Layout position of the selected row, starting with the first row at 0; a change only shows
     * once the rows bind again, for example after notifyDataSetChanged.
     */
    var checkIndex = 0

    override fun convert(helper: BaseViewHolder, item: CancelOrderTagDto) {
        helper.setText(R.id.cancelOrderReasons, item.name)
        if (helper.layoutPosition == checkIndex) {
            helper.setImageResource(R.id.cancelOrderRadio, R.mipmap.cancel_select)
        } else {
            helper.setImageResource(R.id.cancelOrderRadio, R.mipmap.cancel_default)
        }
    }
}
