/*
 * Binds each string to the text view of a shared SDK item layout, showing it unchanged.
 */
package com.norvetra.ex.user.mvp.view.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.rider.sdk.ui.R

/**
 * 语言适配器
 */
class LanguageAdapter(
    data: List<String>
) : BaseItemDraggableAdapter<String, BaseViewHolder>(R.layout.adapter_item_layout, data) {

    override fun convert(helper: BaseViewHolder, item: String) {

        helper.setText(R.id.adapterItem, item)

    }

}
