/*
 * Places markers for rider locations on a Google map that may be null, in which case every call
 * here does nothing. Each overload that draws turns an FrLocation's latitude and longitude into a
 * LatLng. It builds MarkerOptions with the default pin, a drawable resource, a rendered View, or a
 * resource image with its title painted on by drawTextToBitmap, then adds the marker to the map.
 * Some overloads only forward to others with a fixed anchor or flag.
 */
package com.norvetra.rider.map.google.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import com.norvetra.rider.map.base.map.overlay.IOverLay
import com.norvetra.rider.sdk.location.core.FrLocation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMapOverLay(
    private val mGoogleMap: GoogleMap?,
    private val context: Context
) : IOverLay<Any>() {

    override fun addMarker(location: FrLocation) {
        // Inside run the receiver is the non-null map, so mGoogleMap is smart-cast and the marker
        // gets the default pin at the location.
        mGoogleMap?.run {
            val marker = MarkerOptions()
            val local = LatLng(location.mLatitude, location.mLongitude)
            marker.position(local)
            mGoogleMap.addMarker(marker)
        }
    }

    override fun addMarker(location: FrLocation, view: View, anchorX: Float, anchorY: Float) {
        mGoogleMap?.run {
            // The icon is a picture of the view at its own measured size.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            // The view must measure to a nonzero width and height, since createBitmap rejects zero
            // sizes; layout comes first so that draw paints within those bounds.
            val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(location.mLatitude, location.mLongitude))
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .anchor(anchorX, anchorY)
            mGoogleMap.addMarker(markerOptions)
        }
    }

    override fun addMarker(frLocation: FrLocation, title: String, imgID: Int) {
        // Forwards with isInfoWindowShow set to true.
        addMarker(frLocation, title = title, imgID = imgID, true)
    }

    override fun addMarker(
        location: FrLocation,
        title: String,
        imgID: Int,
        isInfoWindowShow: Boolean
    ) {
        mGoogleMap?.run {
            val latLng = LatLng(location.mLatitude, location.mLongitude)
            // imgID must name a drawable resource the Maps SDK can decode; the 0.5, 0.5 anchor
            // centres the image on the location.
            val icon = BitmapDescriptorFactory.fromResource(imgID)
            val markerOptions = MarkerOptions()
                .position(latLng)
                .title(title)
                .anchor(0.5f, 0.5f)
                .draggable(true)
                .icon(icon)
                .visible(true)
            mGoogleMap.addMarker(markerOptions)
        }
    }

    override fun addMarker(
        context: Context,
        location: FrLocation,
        title: String,
        imgID: Int,
        isInfoWindowShow: Boolean
    ) {
        mGoogleMap?.run {
            val latLng = LatLng(location.mLatitude, location.mLongitude)
            // The icon is the resource image with the title drawn over it, built with the context
            // passed in rather than the one the class holds.
            val icon = BitmapDescriptorFactory.fromBitmap(
                drawTextToBitmap(
                    context, title, imgID
                )
            )
            val markerOptions = MarkerOptions()
                .position(latLng)
                .title(title)
                .anchor(0.5f, 0.5f)
                .draggable(true)
                .icon(icon)
                .visible(true)
            mGoogleMap.addMarker(markerOptions)
        }
    }

    override fun addMarker(
        location: FrLocation,
        title: String,
        imgID: Int,
        isInfoWindowShow: Boolean,
        snippet: String
    ) {
        mGoogleMap?.run {
            val latLng = LatLng(location.mLatitude, location.mLongitude)
            val icon = BitmapDescriptorFactory.fromResource(imgID)
            // flat(true) lays the icon against the map surface so it turns with the map, and the
            // snippet appears under the title in the info window.
            val markerOptions = MarkerOptions()
                .position(latLng)
                .title(title)
                .anchor(0.5f, 0.5f)
                .flat(true)
                .snippet(snippet)
                .draggable(true)
                .icon(icon)
            mGoogleMap.addMarker(markerOptions)
        }
    }

    fun drawTextToBitmap(gContext: Context, gText: String, imageId: Int): Bitmap {
        val resources = gContext.resources
        val scale = resources.displayMetrics.density
        // imageId must decode to a bitmap; the result is held as non-null, so a failed decode
        // throws here.
        val bitmap: Bitmap = BitmapFactory.decodeResource(resources, imageId)
        // set default bitmap config if none
        val bitmapConfig = bitmap.config ?: Bitmap.Config.ARGB_8888
        // resource bitmaps are imutable,
        // so we need to convert it to mutable one
        val mutableBitmap: Bitmap = bitmap.copy(bitmapConfig, true)
        // Text size is 14 dp cut to whole pixels: at density 2.75 that is 38.5, drawn at 38.
        val canvas = Canvas(mutableBitmap)
        // new antialised Paint
        var paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // text color - white
        paint.color = Color.WHITE
        // text size in pixels
        paint.textSize = (14 * scale).toInt().toFloat()
        // text shadow
        paint.setShadowLayer(1f, 0f, 1f, Color.WHITE)

        // draw text to the Canvas center
        val bounds = Rect()
        paint.getTextBounds(gText, 0, gText.length, bounds)
        // For a 100 x 60 image and 40 x 14 text bounds, x = (100 - 40) / 2 = 30 and the baseline y
        // = (60 + 14) / 2 - 15 = 22, computed in integers before becoming floats.
        val x = (mutableBitmap.width - bounds.width()) / 2
        val y = (mutableBitmap.height + bounds.height()) / 2 - 15
        canvas.drawText(gText, x.toFloat(), y.toFloat(), paint)
        return mutableBitmap
    }

    override fun addMarker(location: FrLocation, imgId: Int) {
    }

    override fun addMarker(location: FrLocation, view: View) {
        // The map's usual anchor: the bottom centre of the view sits on the location.
        addMarker(location, view, 0.5f, 1f)
    }

    override fun addMarker(location: FrLocation, title: String) {
    }

    override fun addMarker(location: FrLocation, title: String, isInfoWindowShow: Boolean) {
    }

    override fun clearAllMarker() {
        // clear() removes every marker, polyline and other shape on this map, not only the markers
        // added through this class.
        mGoogleMap?.clear()
    }
}
