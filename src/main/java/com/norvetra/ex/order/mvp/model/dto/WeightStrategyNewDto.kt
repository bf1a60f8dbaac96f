/*
 * Pairs one goods type with its fee rows; the list may be null.
 */
package com.norvetra.ex.order.mvp.model.dto

data class WeightStrategyNewDto(
    val goodsTypeDto: GoodsTypeDto,
    val weightFeeDtos: List<WeightFeeDtosItem>?
)
