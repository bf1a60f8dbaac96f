/*
 * Wraps a Maps MarkerOptions so it can be passed as an IMarkerOptions. The inner Builder's setters
 * change that same options object and return it for chaining, and builder() returns the one
 * wrapper the Builder made over those shared options.
 */
package com.norvetra.rider.map.google.core

import com.norvetra.rider.map.base.map.modle.IMarkerOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMarkerOptions(private val mOptions: MarkerOptions) : IMarkerOptions {

    inner class Builder {
        private val mGoogleMarkerOptions = GoogleMarkerOptions(mOptions)

        fun setLatLng(latLng: LatLng): MarkerOptions {
            return mOptions.position(latLng)
        }

        fun setAlpha(alpha: Int): MarkerOptions {
            return mOptions.alpha(alpha.toFloat())
        }

        fun setTitle(title: String): MarkerOptions {
            return mOptions.title(title)
        }

        fun setIcon(latLng: LatLng): MarkerOptions {
            return mOptions.position(latLng)
        }

        fun builder(): GoogleMarkerOptions {
            return mGoogleMarkerOptions
        }
    }

}
