/*
 * Pairs a display name with a numeric id, both non-null with defaults.
 */
package com.norvetra.ex.order.mvp.model.dto

class CancelOrderTagDto {
    var name: String = ""
    var id: Int = 0
}
