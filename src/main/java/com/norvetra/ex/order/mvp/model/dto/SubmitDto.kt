/*
 * Pairs an order number with an integer status and can be Java-serialized.
 */
package com.norvetra.ex.order.mvp.model.dto

import java.io.Serializable

class SubmitDto(var orderNumber: String, var orderStatus:Int ) : Serializable {
}
