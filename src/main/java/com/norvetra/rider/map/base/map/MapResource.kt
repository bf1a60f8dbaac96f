package com.norvetra.rider.map.base.map

/**
 * Common base of the map parts (overlay, navigation, smoothing, control); T is the map SDK's map
 * type the part works on.
 */
abstract class MapResource<T>
