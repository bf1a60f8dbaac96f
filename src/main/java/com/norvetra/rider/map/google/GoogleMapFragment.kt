/*
 * Hosts a Google MapView in a fragment and hands the map to the shared configuration once it is
 * ready. onCreateView inflates the layout, creates the MapView, requests the map asynchronously
 * and wraps the layout in a NestedScrollMapView. onMapReady builds a GoogleMapHelper, lets
 * BuilderMapManager apply the UI settings, turns the my-location layer off, then notifies the
 * OnMapReady callback. Pause, resume and destroy are forwarded to the MapView.
 */
package com.norvetra.rider.map.google

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.norvetra.rider.map.R
import com.norvetra.rider.map.base.map.MapHelper
import com.norvetra.rider.map.base.map.ui.BaseMapFragment
import com.norvetra.rider.map.google.core.GoogleMapHelper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback

class GoogleMapFragment : BaseMapFragment<GoogleMap>(), OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener {

    private var mGoogleMap: GoogleMap? = null

    private var mapHelper: MapHelper<*>? = null

    var mMapView: MapView? = null
    private var mListener: View.OnTouchListener? = null

    /**
     * Optional; if none is set, map readiness is not reported outside the fragment.
     */
    private var onMapReady: OnMapReady? = null
    fun setOnMapReady(onMapReady: OnMapReady) {
        this.onMapReady = onMapReady
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.google_map, container, false)
        initView(rootView, savedInstanceState)
        try {
            // A failed initialization is only logged, and view creation continues.
            MapsInitializer.initialize(activity!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only an outdated Play services status shows a message; success and every other status
        // pass silently.
        when (GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity!!)) {
            ConnectionResult.SUCCESS -> {
            }
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> Toast.makeText(activity, "UPDATE REQUIRED", Toast.LENGTH_SHORT).show()
            else -> {
            }

        }

        // The view returned to the fragment is this wrapper around the inflated layout.
        val mapContainer: NestedScrollMapView = NestedScrollMapView(context!!)
        mapContainer.addView(rootView)

        return mapContainer

    }

    private fun initView(rootView: View, savedInstanceState: Bundle?) {
        mMapView = rootView.findViewById(R.id.google_map_view)
        mMapView!!.onCreate(savedInstanceState)
        mMapView!!.getMapAsync(this)
    }

    override fun createMapHelper(googleMap: GoogleMap, context: Context): MapHelper<*> = GoogleMapHelper(googleMap, context)

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        mapHelper = createMapHelper(googleMap, activity!!)
        // Settings are applied before the callback fires, so the listener receives a map that is
        // already configured.
        BuilderMapManager.newInstance().init(context = activity!!, map = googleMap, mapHelper = mapHelper!!)
        updateLocationUI()
        onMapReady?.finish(mGoogleMap!!)
    }

    private fun updateLocationUI() {
        if (mGoogleMap == null) return
        try {
            // Enabling this layer without location permission can throw SecurityException, which
            // is caught and logged.
            mGoogleMap!!.isMyLocationEnabled = false
        } catch (e: SecurityException) {
            e.printStackTrace()
        }

    }

    /**
     * Returning false leaves the map's default button behaviour in place.
     */
    override fun onMyLocationButtonClick() = false

    override fun addMyLocationMarker() {

    }


    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // mapHelper is set only in onMapReady, so the MapView is destroyed here only once the map
        // has become ready.
        if (mapHelper != null) {
            mMapView!!.onDestroy()
        }
    }

    fun setListener(listener: View.OnTouchListener) {
        mListener = listener
    }

    companion object {
        fun newInstance() = GoogleMapFragment()
    }

    interface OnMapReady {
        fun finish(googleMap: GoogleMap)
    }
}
