/*
 * Binds country entries into rows that show the name of the entry's first city and a flag picked
 * by that city's id.
 */
package com.norvetra.ex.order.mvp.view.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto

class OrderCityCodeAdapter(data: List<CountryListDto>) : BaseItemDraggableAdapter<CountryListDto, BaseViewHolder>(R.layout.adapter_order_country_code, data) {

    override fun convert(helper: BaseViewHolder, item: CountryListDto) {
        // Only the first element of cityList is read, and any further cities in the entry are not
        // shown.
        val name = item.cityList?.get(0)?.name
        helper.setText(R.id.city_name, name!!)
        // Only ids 83, 86 and 84 have a flag; any other id clears the one a recycled row showed.
        try {
            if (item.cityList?.get(0)!!.id == 83) {
                helper.setImageResource(R.id.city_icon, R.mipmap.city_flag_hongkong)
            } else if (item.cityList?.get(0)!!.id == 86) {
                helper.setImageResource(R.id.city_icon, R.mipmap.city_flag_singapore)
            } else if (item.cityList?.get(0)!!.id == 84) {
                helper.setImageResource(R.id.city_icon, R.mipmap.city_flag_kualalumpur);
            } else {
                helper.setImageResource(R.id.city_icon, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
