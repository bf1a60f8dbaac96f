/*
 * Marker contract whose builder() applies configured properties, returning itself.
 */
package com.norvetra.rider.map.base.map

/**
 * @Name     : IMarker.
 */
interface IMarker {

    /**
     * 根据配置，设置好属性
     */
    fun builder(): IMarker

    fun remove()
}
