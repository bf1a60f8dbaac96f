package com.norvetra.rider.map.base.map

import com.norvetra.rider.map.base.map.modle.SsMarker

/**
 * @Name     : OnMapClickCallback.
 */
interface OnMapClickCallback {
    /**
     * 选中的mark
     */
    fun onMapClicked(fiveMarker: SsMarker)
}
