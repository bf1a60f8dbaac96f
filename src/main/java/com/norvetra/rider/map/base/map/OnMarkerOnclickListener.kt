package com.norvetra.rider.map.base.map

/**
 * @Name     : OnMarkerOnclickListener.
 */
interface OnMarkerOnclickListener {
    /**
     * mark被点击，正在选中
     */
    fun markerIsClicked()
}
