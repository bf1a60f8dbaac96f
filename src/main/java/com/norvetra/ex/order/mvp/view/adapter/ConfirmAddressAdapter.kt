/*
 * Shows each destination of an order being submitted as an address line plus a name-and-mobile
 * line.
 */
package com.norvetra.ex.order.mvp.view.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.SubmitOrderDto
import com.norvetra.rider.sdk.utils.RxImageTool

class ConfirmAddressAdapter(data: MutableList<SubmitOrderDto.ToAddressListBean>) : BaseItemDraggableAdapter<SubmitOrderDto.ToAddressListBean, BaseViewHolder>(R.layout.adapter_address_iterm, data) {

    override fun convert(helper: BaseViewHolder, item: SubmitOrderDto.ToAddressListBean) {
        helper.setText(R.id.orderAddress, item.toAddress!!)
        helper.setText(R.id.orderNameAndMobile, item.toUserName + "  " + item.toMobile)

        // Sets the spacer view's height to 40 dp, converted to pixels, when the row's layout
        // position equals the item count.
        if (helper.layoutPosition == data.size) {
            val view = helper.getView<View>(R.id.view)!!
            var layoutParams: ViewGroup.LayoutParams = view.layoutParams
            layoutParams.height = RxImageTool.dip2px(40)
        }

        // Hides view2 on the row at position data.size - 1 and shows it on every other row, since
        // recycled holders keep their earlier visibility. With three items, only position 2 hides
        // it.
        if (helper.layoutPosition == data.size - 1) {
            helper.setVisible(R.id.view2, false)
        } else {
            helper.setVisible(R.id.view2, true)
        }
    }
}
