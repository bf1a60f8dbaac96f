/*
 * Binds each CountryListDto to a row of the adapter_country_code layout in a draggable list
 * adapter. Each row shows the area code and the first city's name, plus a flag image for three
 * specific city ids.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.adapter

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.sdk.order.bean.CountryListDto

class CityCodeAdapter(data: List<CountryListDto>) : BaseItemDraggableAdapter<CountryListDto, BaseViewHolder>(R.layout.adapter_country_code, data) {
    override fun convert(helper: BaseViewHolder, item: CountryListDto) {
        // A null field makes a !! throw, and an empty cityList makes [0] throw. The catch keeps
        // the list running, but the row stays partly filled.
        try {
            // An areaCode of 65 shows as "+ 65", with a space after the plus.
            helper.setText(R.id.city_code, "+ " + item.areaCode!!)
            helper.setText(R.id.city_name, item.cityList!![0].name!!)
            // Only the first city in the list decides the icon; ids other than 83, 86 and 84 set
            // no image here.
            if (item.cityList!![0].id == 83) {
                helper.setImageResource(R.id.city_icon, R.mipmap.city_flag_hongkong)
            } else if (item.cityList!![0].id == 86) {
                helper.setImageResource(R.id.city_icon, R.mipmap.city_flag_singapore)
            } else if (item.cityList!![0].id == 84) {
                helper.setImageResource(R.id.city_icon, R.mipmap.city_flag_kualalumpur)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
