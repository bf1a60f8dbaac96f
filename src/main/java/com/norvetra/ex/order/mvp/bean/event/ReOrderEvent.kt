/*
 * Event holding an OrderDetailsDto in a var, so a receiver may replace the wrapped details.
 */
package com.norvetra.ex.order.mvp.bean.event

import com.norvetra.ex.order.mvp.model.dto.OrderDetailsDto

class ReOrderEvent(var dto: OrderDetailsDto)
