/*
 * Immutable fee row of amount, begin, end and step, all zero by default.
 */
package com.norvetra.ex.order.mvp.model.dto

data class WeightFeeDtosItem(
    val amount: Int = 0,
    val end: Int = 0,
    val step: Int = 0,
    val begin: Int = 0
)
