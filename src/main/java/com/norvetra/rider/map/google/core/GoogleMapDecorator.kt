/*
 * Holds a map and a context, reads the screen width at construction, and keeps a fixed radius and
 * opacity along with a five-step heatmap gradient.
 */
package com.norvetra.rider.map.google.core

import android.content.Context
import android.graphics.Color
import com.google.android.gms.maps.GoogleMap

internal class GoogleMapDecorator(
        private val mContext: Context,
        private val mMap: GoogleMap ) {
    private val windowWidth: Int
    private var windowHeight: Int = 0
    private val radius: Int = 40
    private val opacity: Double = 0.8

    init {
        this.windowWidth = this.mContext.resources.displayMetrics.widthPixels
    }



    companion object {

        /**
         * Each colour pairs with the start point at the same index in the array below, so both
         * arrays must stay the same length.
         */
        private val ALT_HEATMAP_GRADIENT_COLORS = intArrayOf(
                Color.argb(0, 0, 255, 255),
                Color.argb(170, 0, 255, 0),
                Color.rgb(125, 191, 0),
                Color.rgb(185, 71, 0),
                Color.rgb(255, 0, 0))
        val ALT_HEATMAP_GRADIENT_START_POINTS = floatArrayOf(0.0f, 0.10f, 0.20f, 0.60f, 1.0f)
    }
}
