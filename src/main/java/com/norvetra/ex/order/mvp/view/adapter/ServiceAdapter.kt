/*
 * Binds service rows with a name, a price and an info button that opens the service description in
 * a CommTextDialog.
 */
package com.norvetra.ex.order.mvp.view.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.bean.ServiceDto
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.ui.dialog.CommTextDialog

class ServiceAdapter(data: List<ServiceDto>) :
        BaseItemDraggableAdapter<ServiceDto, BaseViewHolder>(R.layout.adapter_service_item, data) {


    override fun convert(helper: BaseViewHolder, item: ServiceDto) {

        // The currency is read from GlobalPreference on every bind and falls back to HKD when none
        // is stored.
        val cerrency = GlobalPreference.get<String>(GlobalPreference.KEY.GLOBAL_CITY_CURRENCY, "HKD")

        helper.setText(R.id.serviceName, item.name!!)

        // Setting the listener on each bind replaces the one a recycled view held, so the dialog
        // shows this item's desc.
        helper.getView<AppCompatImageView>(R.id.serviceDesc).setOnClickListener {
            val descDialog = CommTextDialog(mContext)
            descDialog.show()
            descDialog.setDialogMessage(item.desc!!)
        }


        if (item.type == 1) {
            helper.setText(R.id.servicePrice, "--")
        } else {
            helper.setText(R.id.servicePrice, cerrency + " " + RxTool.parseMoney(item.fee!!))
        }
    }

}
