package com.norvetra.rider.map.base.map.modle

/**
 * @Name     : IMarkerOptions.
 */
interface IMarkerOptions
