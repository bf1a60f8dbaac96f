/*
 * Binds each string in the mutable list to the adapterItem text view of one draggable list row.
 */
package com.norvetra.rider.ui.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.rider.sdk.ui.R

class CommandCancelAdapter(data: MutableList<String>) : BaseItemDraggableAdapter<String, BaseViewHolder>(
    R.layout.adapter_item_layout, data
) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.adapterItem,item)
    }
}
