/*
 * Shows a bottom sheet with the order's total price and an itemized fee list taken from feeDto.
 * Tapping the explanation text opens a web page about pricing for this city, transportation mode
 * and currency, then closes the dialog, while cancel only closes it. The fee list uses
 * PriceInfoAdapter with a scale-in load animation, and amounts carry the currency string.
 */
package com.norvetra.ex.order.mvp.view.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.CalculateFeeDto
import com.norvetra.ex.order.mvp.view.adapter.PriceInfoAdapter
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.http.BaseUrlConfig
import com.norvetra.rider.sdk.base.module.sdk.route.RouteManager
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.ui.dialog.BaseBottomDialog

/**
 * 价格描述
 */
class PriceExplainDialog(context: Context, var cityId: Int, var currency: String, val feeDto: CalculateFeeDto, var transportation: Int) : BaseBottomDialog(context) {
    override fun initView() {
        setContentView(R.layout.dialog_order_price_details)
        findViewById<TextView>(R.id.title_tv).text = context.getString(R.string.order_price_info)
        // The currency string is placed directly before the formatted amount, with no separator.
        findViewById<AppCompatTextView>(R.id.priceTotal).text = currency + RxTool.parseMoney(feeDto.totalFeeAfterSave)
        findViewById<TextView>(R.id.explain_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var bundle = Bundle()
                bundle.putString("title", context!!.resources.getString(R.string.title_price_description_info))
                // The query carries the transportation mode, city and currency. For example, 1, 5
                // and "THB" give "?transportation=1&cityId=5&currency=THB".
                bundle.putString("url", BaseUrlConfig.URL_H5_PRICE + "?transportation=" + transportation + "&cityId=" + cityId + "&currency=" + currency)
                // The title and URL go under the keys "title" and "url", and the dialog is
                // dismissed right after routing.
                RouteManager.showWebFragment(context, bundle)
                dismiss()
            }
        })

        findViewById<TextView>(R.id.cancel_tv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // The default LinearLayoutManager lists the fees vertically, one per row.
        findViewById<RecyclerView>(R.id.priceDetailsList).layoutManager = LinearLayoutManager(context)
        // feeInfoList must be non-null at this point, or the !! throws while the dialog builds its
        // view.
        val adapter = PriceInfoAdapter(feeDto.feeInfoList!!, currency)
        val callback = ItemDragAndSwipeCallback(adapter)
        adapter.openLoadAnimation(ScaleInAnimation())
        callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        findViewById<RecyclerView>(R.id.priceDetailsList).adapter = adapter
    }
}
