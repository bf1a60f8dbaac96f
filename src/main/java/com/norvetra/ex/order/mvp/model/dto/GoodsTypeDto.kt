/*
 * A data class with defaults for all seven properties, so it can be built with no arguments and
 * equals and copy cover every value.
 */
package com.norvetra.ex.order.mvp.model.dto

data class GoodsTypeDto(

        val largeImage: String = "",
        val travelWay: Int = 0,
        val name: String = "",
        val uncheckedImage: String = "",
        val cityId: Int = 0,
        val type: Int = 0,
        val checkedImage: String = ""
)
