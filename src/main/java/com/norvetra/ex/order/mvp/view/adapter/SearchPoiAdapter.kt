/*
 * Binds place-autocomplete predictions, showing the structured main text as the title, the full
 * description beneath it, and distance_meters divided by 1000 with a km suffix as the distance.
 */
package com.norvetra.ex.order.mvp.view.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.ex.order.R
import com.norvetra.ex.order.mvp.model.dto.AutoCompleteDto

class SearchPoiAdapter(data: List<AutoCompleteDto.PredictionsBean>) : BaseItemDraggableAdapter<AutoCompleteDto.PredictionsBean, BaseViewHolder>(R.layout.adapter_search_poi, data) {

    override fun convert(helper: BaseViewHolder, item: AutoCompleteDto.PredictionsBean) {

        helper.setText(R.id.adapterAddress, item.structured_formatting!!.main_text)
        helper.setText(R.id.addressDesc, item.description!!)
        helper.setText(R.id.addressDistance, "${item.distance_meters / 1000}km")

    }

}
