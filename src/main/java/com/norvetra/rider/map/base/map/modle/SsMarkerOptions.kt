package com.norvetra.rider.map.base.map.modle

/**
 * @Name     : SsMarkerOptions.
 */
class SsMarkerOptions(var amapMarkerOptions: IMarkerOptions?)
