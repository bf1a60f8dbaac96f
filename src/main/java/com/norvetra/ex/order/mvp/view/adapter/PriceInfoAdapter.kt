/*
 * Binds fee breakdown rows, each showing the currency given at construction, two spaces and the
 * fee as formatted by RxTool.parseMoney, beside the fee's description.
 */
package com.norvetra.ex.order.mvp.view.adapter

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.rider.sdk.utils.RxTool

class PriceInfoAdapter(data: List<CalculateFeeDto.FeeInfoListBean>, cerrency: String) :
        BaseItemDraggableAdapter<CalculateFeeDto.FeeInfoListBean, BaseViewHolder>(R.layout.adapter_price_info, data) {

    /**
     * Read on every bind, so a new value appears only in rows bound after it is set.
     */
    var cerrency = ""

    init {
        this.cerrency = cerrency
    }

    override fun convert(helper: BaseViewHolder, item: CalculateFeeDto.FeeInfoListBean) {

        // Type -20 colors both texts green and every other type colors them black; both branches
        // set colors because rows are recycled.
        if (item.type == -20) {
            helper.setTextColor(R.id.priceNumber, mContext.resources.getColor(R.color.color_00be26))
            helper.setTextColor(R.id.priceInfo, mContext.resources.getColor(R.color.color_00be26))
            helper.setText(R.id.priceNumber, "$cerrency  " + RxTool.parseMoney(item.fee))
        } else {
            helper.setTextColor(R.id.priceNumber, mContext.resources.getColor(R.color.common_cl_black))
            helper.setTextColor(R.id.priceInfo, mContext.resources.getColor(R.color.common_cl_black))
            helper.setText(R.id.priceNumber, "$cerrency  " + RxTool.parseMoney(item.fee))
        }

        // Types 1 and 2 draw the description in fake bold, and the else branch clears it so a
        // reused view does not stay bold.
        if (item.type == 1 || item.type == 2) {
            helper.getView<AppCompatTextView>(R.id.priceInfo)?.let { it.paint.isFakeBoldText = true }
        } else {
            helper.getView<AppCompatTextView>(R.id.priceInfo)?.let { it.paint.isFakeBoldText = false }
        }
        helper.setText(R.id.priceInfo, item.desc ?: "")
    }
}
