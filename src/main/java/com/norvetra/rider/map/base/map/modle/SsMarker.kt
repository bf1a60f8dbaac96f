/*
 * Nullable IMarker holder; remove() forwards to the wrapped marker.
 */
package com.norvetra.rider.map.base.map.modle

import com.norvetra.rider.map.base.map.IMarker

/**
 * @Name     : SsMarker.
 */
class SsMarker(val amaptMarker: IMarker?) {

    /**
     * 删除
     */
    fun remove() {
        // With a null marker, remove does nothing.
        if (amaptMarker != null) {
            amaptMarker.remove()
        }
    }
}
