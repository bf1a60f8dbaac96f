/*
 * Event carrying a HistoryAddressDto and an Int index, both read-only after construction.
 */
package com.norvetra.ex.order.mvp.bean.event

import com.norvetra.ex.order.mvp.model.dto.HistoryAddressDto

class OrderAddressEvent(
    val dto: HistoryAddressDto,
    /**
     * 地址来源
     */
    val index: Int
)
