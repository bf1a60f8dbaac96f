/*
 * Binds recharge options to selectable rows, each showing its amount, an optional savings line and
 * an icon chosen by row position. The selection is the layout position stored in checkIndex, which
 * every bind compares against. After a caller changes checkIndex, the rows must be bound again,
 * for example by notifying the adapter, before the highlight moves.
 */
package com.norvetra.ex.user.mvp.view.adapter

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.user.R
import com.norvetra.ex.user.mvp.mode.dto.NewRechargeDto
import com.norvetra.rider.sdk.utils.RxTool

class WalletTopUpAdapter(data: List<NewRechargeDto>)
    : BaseItemDraggableAdapter<NewRechargeDto, BaseViewHolder>(R.layout.adapter_transation_new_item,data) {

    /**
     * Layout position of the highlighted row. It starts at 0, so the first row is selected at
     * first.
     */
    var checkIndex = 0

    override fun convert(helper: BaseViewHolder, item: NewRechargeDto) {
        val rLayout = helper.getView<RelativeLayout>(R.id.adapterTranslationLayout)
        val img = helper.getView<AppCompatImageView>(R.id.transactionsIcon)
        val aum = helper.getView<AppCompatTextView>(R.id.transactionsAmount)
        val text = helper.getView<AppCompatTextView>(R.id.transactionsProvince)
        val line = helper.getView<View>(R.id.transactionsLine)

        // No coupon or a zero discount hides the savings text (a reused row may still show
        // another item's).
        val couponBean = item.userRechargeCoupon
        if (couponBean != null) {
            if(couponBean.disCount == 0L){
                text!!.visibility = View.GONE
            }else{
                text!!.visibility = View.VISIBLE
            }
        } else {
            text!!.visibility = View.GONE
        }
        item.userRechargeCoupon?.run {
            // The savings text is set even when the discount is zero, but the branch above has
            // already hidden it. disCount is converted to Double so the money formatter can take
            // it.
            text!!.text = mContext.resources.getString(R.string.save) + item.currency + " " +  RxTool.parseMoney(disCount.toDouble())
        }
        aum!!.text = item.currency + " " + RxTool.parseMoney(item.amount)

        val pos = helper.layoutPosition
        // The icon follows layout position, not the item's amount. Rows 0 to 3 take the four
        // images in order, and every later row reuses the last one, so row 5 shows the same image
        // as row 3.
        when(pos){
            0->{
               img!!.setImageDrawable(mContext.resources.getDrawable(R.mipmap.hkd_1000))
            }
            1->{
                img!!.setImageDrawable(mContext.resources.getDrawable(R.mipmap.hkd_500))
            }
            2->{
                img!!.setImageDrawable(mContext.resources.getDrawable(R.mipmap.hkd_100))
            }
            3->{
                img!!.setImageDrawable(mContext.resources.getDrawable(R.mipmap.hkd_50))
            }
            else->{
                img!!.setImageDrawable(mContext.resources.getDrawable(R.mipmap.hkd_50))
            }
        }

        // The row whose position equals checkIndex gets the checked background and line colour.
        // Every other row gets the default pair, which also removes a highlight left on a recycled
        // view.
        if (helper.layoutPosition == checkIndex){
            rLayout!!.background = mContext.resources.getDrawable(R.drawable.item_checked_bg)
            line!!.setBackgroundColor(mContext.resources.getColor(R.color.blue))
        }else{
            rLayout!!.background = mContext.resources.getDrawable(R.drawable.item_check_def_bg)
            line!!.setBackgroundColor(mContext.resources.getColor(R.color.color_e9))
        }
    }
}
