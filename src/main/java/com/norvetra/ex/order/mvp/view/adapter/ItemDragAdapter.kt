/*
 * Binds each HistoryAddressDto of a draggable address list into a row. Position decides the badge.
 * Row 0 gets the command_send label on a blue circle. Later rows get a yellow badge, which shows a
 * letter when the list has more than two rows and the command_recycle label otherwise. The item's
 * own data then picks one of two layouts: a single address line, or a detail block with name,
 * mobile and address in which a missing name or mobile is replaced by a red prompt.
 */
package com.norvetra.ex.order.mvp.view.adapter

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto
import com.norvetra.rider.sdk.log.Logger

class ItemDragAdapter(data: List<HistoryAddressDto>) :
        BaseItemDraggableAdapter<HistoryAddressDto, BaseViewHolder>(R.layout.adapter_order_address, data) {

    override fun convert(helper: BaseViewHolder, item: HistoryAddressDto) {

        // Logs the bound position at error level on every bind.
        Logger.e("ItemDragAdapter${helper.layoutPosition}")
        if (helper.layoutPosition == 0) {
            helper.setBackgroundRes(R.id.addressIcon, R.drawable.circle_blue)
            helper.setText(R.id.addressIcon, R.string.command_send)
        } else {
            // Lettering depends on the list size as well as the position: with two rows, row 1
            // shows command_recycle; with four rows, rows 1 to 3 show A, B and C.
            if (data.size > 2) {
                // Position 1 becomes 'A', 2 becomes 'B', ...
                val alphabet = (helper.layoutPosition + 64).toChar()
                helper.setBackgroundRes(R.id.addressIcon, R.drawable.img_order_to_yellow)
                helper.setText(R.id.addressIcon, alphabet.toString())
            } else {
                helper.setBackgroundRes(R.id.addressIcon, R.drawable.img_order_to_yellow)
                helper.setText(R.id.addressIcon, R.string.command_recycle)
            }

        }

        // An empty latitude shows only the address text. Both branches set the visibility of both
        // views because a recycled row may still carry the other layout.
        if (item.latitude!!.isEmpty()) {
            helper.getView<RelativeLayout>(R.id.addressLayout).visibility = View.GONE
            helper.getView<AppCompatTextView>(R.id.addAddResText).visibility = View.VISIBLE
            helper.setText(R.id.addAddResText, item.address!!)
        } else {
            // Colors are set on every path, since a recycled row may still show the red prompt
            // color from an earlier item.
            if (!TextUtils.isEmpty(item.name) && !TextUtils.isEmpty(item.mobile)) {
                helper.setTextColor(R.id.addressForName, mContext.resources.getColor(R.color.common_cl_black))
                helper.setTextColor(R.id.addressForMobile, mContext.resources.getColor(R.color.common_cl_black))
                helper.setText(R.id.addressForName, " ${item.name} ")
                helper.setText(R.id.addressForMobile, item.mobile.toString())
            } else {
                if (TextUtils.isEmpty(item.name)) {
                    helper.setTextColor(R.id.addressForName, mContext.resources.getColor(R.color.red))
                    helper.setText(R.id.addressForName, mContext.getString(R.string.order_sender_name))
                } else {
                    helper.setTextColor(R.id.addressForName, mContext.resources.getColor(R.color.common_cl_black))
                    helper.setText(R.id.addressForName, "${item.name} ")
                }
                if (TextUtils.isEmpty(item.mobile)) {
                    helper.setTextColor(R.id.addressForMobile, mContext.resources.getColor(R.color.red))
                    helper.setText(R.id.addressForMobile, mContext.getString(R.string.order_sender_mobile))
                } else {
                    helper.setTextColor(R.id.addressForMobile, mContext.resources.getColor(R.color.common_cl_black))
                    helper.setText(R.id.addressForMobile, item.mobile.toString())
                }
            }
            helper.setText(R.id.addressName, item.address!!)
            helper.getView<RelativeLayout>(R.id.addressLayout).visibility = View.VISIBLE
            helper.getView<AppCompatTextView>(R.id.addAddResText).visibility = View.GONE
        }


        // The arrow image is set again on each bind, for every row.
        helper.setImageDrawable(R.id.addressDelete, mContext.resources.getDrawable(R.mipmap.home_address_arrow))

    }

}
