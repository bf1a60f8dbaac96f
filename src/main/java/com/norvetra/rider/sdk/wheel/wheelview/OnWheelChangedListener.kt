package com.norvetra.rider.sdk.wheel.wheelview

/**
 * Told each time a WheelView's current item changes, by a scroll or by setCurrentItem.
 */
interface OnWheelChangedListener {
    fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int)
}
