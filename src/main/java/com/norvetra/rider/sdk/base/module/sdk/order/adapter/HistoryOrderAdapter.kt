/*
 * Binds one history order per list row: order number, creation time, sender and type tags, pickup
 * icon, then one inflated destination line per info entry, and finally the status text and color.
 * Each call resets every view it touches, since rows are recycled. The infos list must be
 * non-empty, and isBanner cuts the destinations down to the first.
 */
package com.norvetra.rider.sdk.base.module.sdk.order.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.sdk.order.OrderStatusEnum
import com.norvetra.rider.sdk.base.module.sdk.order.bean.HistoryOrderDto
import com.norvetra.rider.sdk.utils.RxTimeTool

/**
 * 历史订单适配器
 */
class HistoryOrderAdapter(data: MutableList<HistoryOrderDto>, var isBanner: Boolean) :
        BaseItemDraggableAdapter<HistoryOrderDto, BaseViewHolder>(R.layout.adapter_history_adapter, data) {

    override fun convert(helper: BaseViewHolder, item: HistoryOrderDto) {
        helper.setText(R.id.adapterOrderNumber, mContext.resources.getString(R.string.order_number) + ":" + item.orderNumber)
        // Orders created today show formatTimeForOrderHm output; any other date uses
        // formatTimeForOrderMDY.
        if (RxTimeTool.isTodayTime(item.createDate)) {
            helper.setText(R.id.adapterOrderTime, RxTimeTool.formatTimeForOrderHm(item.createDate).toString())
        } else {
            helper.setText(R.id.adapterOrderTime, RxTimeTool.formatTimeForOrderMDY(item.createDate).toString())
        }
        helper.setText(R.id.adapterOrderFrom, mContext.resources.getString(R.string.order_pay_sender))
        helper.setBackgroundRes(R.id.adapterOrderFrom, R.drawable.tag_drawable_blue)

        // Only appointType 0 gets the order_type_0 blue tag; any other value falls to order_type_1
        // with the croci background.
        if (item.appointType == 0) {
            helper.setText(R.id.adapterOrderType, mContext.resources.getString(R.string.order_type_0))
            helper.setBackgroundRes(R.id.adapterOrderType, R.drawable.text_drawable_blue)
        } else {
            helper.setText(R.id.adapterOrderType, mContext.resources.getString(R.string.order_type_1))
            helper.setBackgroundRes(R.id.adapterOrderType, R.drawable.text_drawable_croci)
        }

        val from = helper.getView<AppCompatTextView>(R.id.adapterFromIcon)
        // Codes above 44, such as 46, 52 or 60, show the start icon; 44 and below show the default
        // one.
        if (item.status > OrderStatusEnum.PICKUP.value()) {
            from.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.mipmap.fr_ico_start), null, null, null)
        } else {
            from.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.mipmap.fr_ico_default), null, null, null)
        }
        // compoundDrawablePadding takes a raw pixel value, so this is 10 pixels regardless of
        // screen density.
        from.compoundDrawablePadding = 10
        // infos must be non-null and non-empty here, or the !! or the index 0 access throws.
        helper.setText(R.id.adapterFromAddress, item.infos!![0].fromAddress.toString())

        val toLayout = helper.getView<LinearLayout>(R.id.adapterToLayout)
        // Cleared before re-adding because a recycled row still holds the previous order's
        // destination views.
        toLayout.removeAllViews()

        for (i in item.infos!!.indices) {
            // Inflated with a null parent and then added, so one child view is appended per info
            // entry visited.
            val view = LayoutInflater.from(mContext).inflate(R.layout.adapter_history_to, null)
            toLayout.addView(view)

            val bean = item.infos!![i]
            val mavWithDrawable: Drawable

            // Entry status 1 gets the yellow dot; any other status gets the white one.
            if (bean.status == 1) {
                mavWithDrawable = mContext.resources.getDrawable(R.drawable.img_circle_yellow)
            } else {
                mavWithDrawable = mContext.resources.getDrawable(R.drawable.img_circle_white)
            }
            val toIcon = view.findViewById<AppCompatTextView>(R.id.adapterToIcon)
            toIcon.setCompoundDrawablesWithIntrinsicBounds(mavWithDrawable, null, null, null)
            toIcon.compoundDrawablePadding = 10
            val toAddress = view.findViewById<AppCompatTextView>(R.id.adapterToAddress)
            toAddress.text = bean.toAddress

            // The line check runs before the banner break, so in banner mode with two or more
            // entries the first line stays visible.
            if (i == item.infos!!.size - 1) {//如果是最后一个，隐藏竖线
                view.findViewById<View>(R.id.adapterToLine1).visibility = View.GONE
            } else {
                view.findViewById<View>(R.id.adapterToLine1).visibility = View.VISIBLE
            }

            // Breaking after the first pass leaves exactly one destination view in banner rows.
            if (isBanner) {//如果是轮播数据，只显示第一个
                break
            }
        }

        // statusDesc is shown as delivered by the item, not derived from checkStatusDesc.
        helper.setText(R.id.adapterOrderStatus, item.statusDesc)
        // Statuses 15 and 20 are blue, and every other status, such as 40 or 52, is black, so a
        // recycled row never keeps the previous order's color.
        val status = item.status
        if (status == OrderStatusEnum.PENDING_PAY.value()) {
            helper.setTextColor(R.id.adapterOrderStatus, mContext.resources.getColor(R.color.blue))
        } else if (status == OrderStatusEnum.PENDING_GRAB.value()) {
            helper.setTextColor(R.id.adapterOrderStatus, mContext.resources.getColor(R.color.blue))
        } else if (status == OrderStatusEnum.GRABBED.value()) {
            helper.setTextColor(R.id.adapterOrderStatus, mContext.resources.getColor(R.color.common_cl_black))
        } else if (status == OrderStatusEnum.PICKUP.value()) {
            helper.setTextColor(R.id.adapterOrderStatus, mContext.resources.getColor(R.color.common_cl_black))
        } else if (status == OrderStatusEnum.FINISHED.value()) {
            helper.setTextColor(R.id.adapterOrderStatus, mContext.resources.getColor(R.color.common_cl_black))
        } else if (status == OrderStatusEnum.ABORTED.value()) {
            helper.setTextColor(R.id.adapterOrderStatus, mContext.resources.getColor(R.color.common_cl_black))
        } else if (status == OrderStatusEnum.CLOSED.value()) {
            helper.setTextColor(R.id.adapterOrderStatus, mContext.resources.getColor(R.color.common_cl_black))
        } else if (status == OrderStatusEnum.PART_FINISHED.value()) {
            helper.setTextColor(R.id.adapterOrderStatus, mContext.resources.getColor(R.color.common_cl_black))
        } else {
            helper.setTextColor(R.id.adapterOrderStatus, mContext.resources.getColor(R.color.common_cl_black))
        }
    }
}
