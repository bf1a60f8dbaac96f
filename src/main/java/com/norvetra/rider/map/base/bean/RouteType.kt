/*
 * Four route modes, each with a numeric id and label; from looks a mode up by id.
 */
package com.norvetra.rider.map.base.bean

enum class RouteType(var id: Int, var des: String?) {
    DRIVE(0, "驾车"),
    WALK(1, "步行"),
    RIDE(2, "骑行"),
    BUS(3, "公交");

    companion object {
        fun from(id: Int): RouteType {
            for (routeType in values()) {
                if (routeType.id == id) {
                    return routeType
                }
            }
            // Unmatched ids yield DRIVE.
            return DRIVE
        }
    }
}
