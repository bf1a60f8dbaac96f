/*
 * Single-method callback interface; onMapTouch takes no arguments, returns nothing.
 */
package com.norvetra.rider.map.base.map

interface   OnMapTouch {
    fun onMapTouch()
}
