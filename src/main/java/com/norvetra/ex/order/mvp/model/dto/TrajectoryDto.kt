package com.norvetra.ex.order.mvp.model.dto

/**
 * Where the courier is now; lat 0.0 means no position yet. distance is a display text.
 */
class TrajectoryDto {
    var lat: Double = 0.0
    var lng: Double = 0.0
    var distance: String? = null
}
