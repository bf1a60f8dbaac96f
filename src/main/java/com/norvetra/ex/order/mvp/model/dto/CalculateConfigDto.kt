/*
 * Carries two description texts, each paired with its own on or off flag.
 */
package com.norvetra.ex.order.mvp.model.dto

import java.io.Serializable

class CalculateConfigDto(
    var favorDesc: String,
    var isFavor: Boolean,
    var switchDesc: String,
    var isSwitch: Boolean
) :
    Serializable
