/*
 * Binds coupon rows: name, remaining count, value, validity date and a description hidden behind a
 * rule toggle. Status 0 and 4 render the row disabled in grey, with status 0 labelled expired; any
 * other status is enabled with accent colours and an optional expires-soon tag. When from is 1,
 * the enabled row whose couponGroupId equals the stored index gets the selected stroke.
 */
package com.norvetra.ex.user.mvp.view.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.CouponsDto
import com.norvetra.rider.sdk.utils.RxImageTool
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference

/**
 * 优惠券Adapter
 */
class CouponsAdapter(
    data: List<CouponsDto>,
    var from: Int
) : BaseItemDraggableAdapter<CouponsDto, BaseViewHolder>(R.layout.adapter_coupons_item, data) {

    /**
     * Read once when the adapter is built, defaulting to -1L, so a later change to the stored
     * selection shows only in a new adapter.
     */
    val index: Long? = GlobalPreference.get(GlobalPreference.KEY.CHECK_COUPONS_INDEX, -1L)

    override fun convert(helper: BaseViewHolder, item: CouponsDto) {

        val itemLayout = helper.getView<ConstraintLayout>(R.id.adapterItemLayout)!!
        val name = helper.getView<AppCompatTextView>(R.id.coupons_name)!!
        val residue = helper.getView<AppCompatTextView>(R.id.coupons_residue)!!
        val current = helper.getView<AppCompatTextView>(R.id.coupons_current)!!
        val pastTime = helper.getView<AppCompatTextView>(R.id.coupons_past_time)!!
        val timeTips = helper.getView<AppCompatTextView>(R.id.coupons_time)!!
        val offTips = helper.getView<AppCompatTextView>(R.id.coupons_off)!!
        val couponsDesc = helper.getView<AppCompatTextView>(R.id.couponsDesc)!!
        val couponsRule = helper.getView<AppCompatTextView>(R.id.couponsRule)!!

        name.setText(item.couponName)
        val pastCount = String.format(mContext.resources.getString(R.string.coupons_left), item.count.toString())
        residue.setText(pastCount)

        // Type 3 shows a rate instead of an amount; the right padding on offTips shrinks from 35dp
        // to 10dp for it.
        if (item.couponType == 3) {
            offTips.setPadding(offTips.paddingLeft, offTips.paddingTop, RxImageTool.dp2px(10), offTips.paddingBottom)
            // For example a rate of 15 displays as "15 %".
            current.text = "${item.couponDisCountRate} %"
        } else {
            offTips.setPadding(offTips.paddingLeft, offTips.paddingTop, RxImageTool.dp2px(35), offTips.paddingBottom)
            // Amounts go through RxTool.parseMoney and are prefixed with the item's currency.
            current.text = "${item.currency} ${RxTool.parseMoney(item.amount)}"
        }
        val validTime = String.format(mContext.resources.getString(R.string.valid_through), item.couponDate)
        timeTips.text = validTime

        // A new listener is set on each bind so it toggles this row's own description view.
        couponsRule.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (couponsDesc.visibility == View.VISIBLE) {
                    couponsDesc.visibility = View.GONE
                } else couponsDesc.visibility = View.VISIBLE
            }
        })

        couponsDesc.text = item.couponDesc
        // Always collapsed on bind, so a recycled row never carries an expanded description into
        // another coupon.
        couponsDesc.visibility = View.GONE


        // Status 0 and 4 are the unusable cases; every other value lands here.
        if (item.status != 0 && item.status != 4) { // 可用
            itemLayout.isEnabled = true
            pastTime.background = mContext.resources.getDrawable(R.drawable.text_drawable_read)
            name.setTextColor(mContext.resources.getColor(R.color.common_cl_black))
            residue.setTextColor(mContext.resources.getColor(R.color.color_c9))
            current.setTextColor(mContext.resources.getColor(R.color.color_4aa))
            offTips.setTextColor(mContext.resources.getColor(R.color.color_4aa))
            timeTips.setTextColor(mContext.resources.getColor(R.color.color_4aa))
            couponsDesc.setTextColor(mContext.resources.getColor(R.color.color_c9))
            couponsRule.setTextColor(mContext.resources.getColor(R.color.color_c9))

            // The expires-soon tag shares pastTime with the expired label, so it is hidden
            // explicitly when not needed.
            if (item.expire ) { // 展示即将过期
                pastTime.visibility = View.VISIBLE
                pastTime.text = mContext.resources.getString(R.string.expires_soon)
            } else pastTime.visibility = View.GONE

            // The highlight exists only in this enabled branch, so a disabled coupon never appears
            // selected even if its group id matches.
            if (index != null && index == item.couponGroupId && from == 1) {
                itemLayout.background = mContext.resources.getDrawable(R.drawable.shape_stroke_selected)
            } else itemLayout.background = mContext.resources.getDrawable(R.drawable.shape_stroke_select)

        } else { // 不可用
            // Disabling the layout keeps unusable coupons from responding to taps handled on the
            // row.
            itemLayout.isEnabled = false
            pastTime.visibility = View.VISIBLE
            // Status 0 is shown as expired; status 4 falls through to the expire check.
            if (item.status == 0) {
                pastTime.text = mContext.resources.getString(R.string.expired)
                pastTime.background = mContext.resources.getDrawable(R.drawable.text_drawable_d8)
            } else if (item.expire) { // 展示即将过期
                pastTime.visibility = View.VISIBLE
                pastTime.background = mContext.resources.getDrawable(R.drawable.text_drawable_read)
                pastTime.text = mContext.resources.getString(R.string.expires_soon)
            } else pastTime.visibility = View.GONE
            name.setTextColor(mContext.resources.getColor(R.color.color_c9))
            offTips.setTextColor(mContext.resources.getColor(R.color.color_c9))
            residue.setTextColor(mContext.resources.getColor(R.color.color_c9))
            current.setTextColor(mContext.resources.getColor(R.color.color_c9))
            timeTips.setTextColor(mContext.resources.getColor(R.color.color_c9))
            couponsDesc.setTextColor(mContext.resources.getColor(R.color.color_c9))
            couponsRule.setTextColor(mContext.resources.getColor(R.color.color_c9))
        }

    }

}
