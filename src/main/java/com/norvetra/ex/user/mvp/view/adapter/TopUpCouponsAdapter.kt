/*
 * Binds each recharge coupon to a row of the top-up coupons layout, showing its name, a localized
 * count and its value. The currency comes from the constructor and stays in a public var, so a
 * caller can change it before rows are bound again.
 */
package com.norvetra.ex.user.mvp.view.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.NewRechargeDto
import com.norvetra.rider.sdk.utils.RxTool

class TopUpCouponsAdapter(data: List<NewRechargeDto.UserRechargeCouponBean.ListBean>,
                          var currency:String?)
    : BaseItemDraggableAdapter<NewRechargeDto.UserRechargeCouponBean.ListBean,
        BaseViewHolder>(R.layout.adapter_top_up_coupons,data) {

    override fun convert(helper: BaseViewHolder, item: NewRechargeDto.UserRechargeCouponBean.ListBean) {
        val coupName = helper.getView<AppCompatTextView>(R.id.coupons_name)!!
        val coupNumber = helper.getView<AppCompatTextView>(R.id.coupons_number)!!
        val coupCurrent = helper.getView<AppCompatTextView>(R.id.coupons_current)!!
        val coupOff =  helper.getView<AppCompatTextView>(R.id.couponsOff)!!

        coupName.text = item.couponName
        // The string resource is a format pattern that String.format fills with the coupon's
        // count, so a count of 2 shows the localized text with 2 in its placeholder.
        var count = mContext.resources.getString(R.string.coupone_count_number)
        count = String.format(count,item.count)
        coupNumber.text = count

        // coupon type 3 is a percentage discount, the others a fixed amount
        if(item.couponType == 3){
            coupCurrent.text = item.couponDisCountRate.toString() + " %"
        }else{
            coupCurrent.text = currency + " " +
                    RxTool.parseMoney(item.couponAmount)
        }
    }
}
