/*
 * Binds an order's task stops as address rows, each with an icon chosen by status and a view2
 * shown on every row but the last.
 */
package com.norvetra.ex.order.mvp.view.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto
import com.norvetra.rider.sdk.utils.RxImageTool

class DetailsAddressAdapter(data: List<OrderDetailsDto.TasksBean>) : BaseItemDraggableAdapter<OrderDetailsDto.TasksBean, BaseViewHolder>(R.layout.adapter_address_iterm, data) {

    override fun convert(helper: BaseViewHolder, item: OrderDetailsDto.TasksBean) {

        helper.setText(R.id.orderAddress, item.toAddress)
        helper.setText(R.id.orderNameAndMobile, item.toName + "  " + item.toMobile)

        // Sets the spacer view's height to 40 dp, converted to pixels, for the row whose layout
        // position equals the item count.
        if (helper.layoutPosition == data.size) {
            val view = helper.getView<View>(R.id.view)!!
            var layoutParams: ViewGroup.LayoutParams = view.layoutParams
            layoutParams.height = RxImageTool.dip2px(40)
        }
        // Status 1 gets the yellow circle; every other status, including 0, gets the white one.
        if (item.status==1){
            helper.setImageResource(R.id.orderItemIcon, R.drawable.img_circle_yellow)
        }else{
            helper.setImageResource(R.id.orderItemIcon, R.drawable.img_circle_white)
        }

        // Both branches set view2, so a recycled holder never keeps the visibility of an earlier
        // row; only the last data index hides it.
        if (helper.layoutPosition == data.size-1) {
            helper.setVisible(R.id.view2, false)
        }else{
            helper.setVisible(R.id.view2, true)
        }
    }
}
