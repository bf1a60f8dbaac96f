/*
 * Mutable city id, position date and device token with empty defaults.
 */
package com.norvetra.ex.order.mvp.model.dto

class UpLocationDtos {
    var cityId = 0
    var positionDate = ""
    var deviceToken = ""
}
