/*
 * Keeps one shared location source built on the platform LocationManager: constructing it
 * registers for updates, each fix is reverse-geocoded, and the resulting FrLocation is broadcast
 * through the base class. requestLocation checks permission and registers mNetworkListener for the
 * network provider. It also registers mBestListener for the provider picked by the high-accuracy
 * criteria, but only when no last known fix exists; otherwise it geocodes that cached fix at once.
 * Listener fixes and the cached fix both go through requestGeocodingTask, whose success result is
 * posted to mHandler and broadcast about a second later. mMinTime and mDistance are read only when
 * updates are registered.
 */
package com.norvetra.rider.sdk.location.google

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log

import androidx.core.app.ActivityCompat

import com.norvetra.rider.sdk.location.core.AbstractLocationManager
import com.norvetra.rider.sdk.location.core.FrLocation

import java.io.IOException
import java.util.Locale

class GoogleLocationManager private constructor(private val mContext: Context) : AbstractLocationManager() {
    private val TAG = GoogleLocationManager::class.java.simpleName

    /**
     * Set to true as soon as requestLocation is entered, even when its permission check then
     * returns early; nothing here sets it back to false.
     */
    private var isStarted = false
    private var mLocationManager: LocationManager? = null

    //两次定位毫秒间隔
    private var mMinTime: Long = 5000

    //两次定位的最小距离
    private var mDistance: Long = 5

    // One listener per registration: registering it again replaces its earlier request.
    private val mNetworkListener = IssLocationListener()
    private val mBestListener = IssLocationListener()

    /**
     * Runs requestLocation during construction, so the listener properties above must stay
     * declared before this block: Kotlin initialises properties in source order, and a later
     * position would leave them unset when registered. mHandler is assigned after this block runs,
     * and is read only inside the asynchronous geocoding callback.
     */
    init {
        initLocationClient(mContext)
    }

    override fun isStarted(): Boolean {
        return isStarted
    }

    override fun start() {

    }

    companion object {
        private var instance: GoogleLocationManager? = null
        /**
         * The context passed on the first call is kept for the singleton's lifetime; contexts
         * passed on later calls are ignored.
         */
        fun getInstance(context: Context): GoogleLocationManager {
            if (instance == null) {
                instance = GoogleLocationManager(context)
            }
            return instance!!
        }
    }

    /**
     * 获取上一次的定位
     */
    @get:SuppressLint("MissingPermission")
    val lastKnownLocation: Location?
        get() = getLastKnownLocation(getBestProvider())

    /**
     * 获取定位信息管理器
     *
     * @return
     */
    private fun getLocationManager(): LocationManager {
        return mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * 获取最合适的位置信息
     *
     * @return
     */
    private fun getBestProvider(): String {
        if (null == mLocationManager) {
            mLocationManager = getLocationManager()
        }

        // An empty string means no provider. getBestProvider with enabledOnly true returns null
        // when no enabled provider matches, the !! then throws, and the catch leaves provider
        // empty. requestLocation tests for this with length > 0.
        var provider: String = ""
        try {
            provider = mLocationManager?.getBestProvider(getLocOpt(), true)!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return provider
    }

    /**
     * 获取定位信息配置项
     * 默认为高精度模式
     */
    private fun getLocOpt(): Criteria {
        // Builds a new high-accuracy Criteria on every call; the IssCriteria setters and its
        // stored mCriteria play no part.
        return IssCriteria().initDefault()
    }

    /**
     * 初始化LocationClient
     *
     * @param context
     */
    private fun initLocationClient( context: Context) {
        requestLocation(context)
    }

    /**
     * 获取指定位置信息
     *
     * @param provider 指定的位置提供者
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(provider: String): Location? {
        var location: Location? = null
        try {
            val lm: LocationManager = getLocationManager()
            // The lookup is skipped and null returned only when neither fine nor coarse permission
            // is granted. Any exception from the lookup also yields null, so a missing fix and a
            // failure look the same.
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return location
            }
            location = lm.getLastKnownLocation(provider)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return location
    }

    /*用于定位地址回调的代码*/
    inner class IssLocationListener : LocationListener {
        private val TAG = IssLocationListener::class.java.simpleName

        /**
         * 每一次经纬度发生变化的时候回调
         *
         * @param location(海拔、经度、纬度)
         */
        override fun onLocationChanged(location: Location) {
            Log.d(TAG, "onLocationChanged: location=" + location.toString())
            // Without a platform geocoder the fix is only logged and never reaches
            // broadCastLocation.
            if (Geocoder.isPresent()) {
                requestGeocodingTask(location)
            }
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            Log.d(TAG, "onStatusChanged: provider=" + provider)
        }

        override fun onProviderEnabled(provider: String) {
            Log.d(TAG, "onProviderEnabled: provider=" + provider)
        }

        override fun onProviderDisabled(provider: String) {
            Log.d(TAG, "onProviderDisabled: provider=" + provider)
        }
    }

    /**
     * 获取定位地址，自定义数据类型的回调
     *
     * @param context
     */
    @SuppressLint("MissingPermission")
    override fun requestLocation(context:Context) {
        isStarted = true
        if (null == mLocationManager) {
            mLocationManager = getLocationManager()
        }
        if (ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        Log.d(TAG, "requestLocation: befor");
        Log.d(TAG, "requestLocation: getBestProvider=" + getBestProvider());
        // Registers the same IssLocationListener on every call, so a repeated call replaces the
        // earlier request rather than adding one. Updates arrive at most every mMinTime ms and
        // only after moving mDistance metres.
        if (mLocationManager?.allProviders?.contains(LocationManager.NETWORK_PROVIDER)==true) {
            mLocationManager?.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                mMinTime,
                mDistance.toFloat(),
                mNetworkListener
            )
        }

        var ssl = lastKnownLocation
        // Example: with a cached fix, mBestListener is not registered and the cached fix is
        // geocoded now. With no cached fix and an empty provider name, the else branch only logs,
        // leaving network updates as the sole source.
        if (getBestProvider().length > 0 && ssl == null) {
            mLocationManager?.requestLocationUpdates(
                getBestProvider(), mMinTime,
                mDistance.toFloat(), mBestListener
            )
        } else {
            Log.d(TAG, "lastKnownLocation != null ")
            if (ssl != null) requestGeocodingTask(ssl);
        }
    }

    /**
     * 地理位置编码成地址（逆向地理编码）
     * @param context
     * @param latitude 纬度
     * @param longitude 经度
     * @return
     */
    fun getAddress(
        context: Context,
        latitude: Double,
        longitude: Double
    ): Address? {
        // Asks for at most one match and returns it; an empty list or an IOException gives null.
        // The lookup runs on the calling thread and blocks it.
        val geocoder = Geocoder(context, Locale.getDefault())
        try {
            val addresses = geocoder.getFromLocation(latitude, longitude, 1) //1表示返回最大数量
            if (addresses.size > 0) {
                return addresses[0]
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The new value takes effect on the next requestLocation call, because the interval and
     * distance are read only when updates are registered; the same holds for setDistance.
     */
    fun setMinTiem(time: Long) {
        mMinTime = time
    }

    fun setDistance(distance: Long) {
        mDistance = distance
    }

    private fun requestGeocodingTask(location: Location) {
        // Only success is handled, so a lookup that does not succeed sends no message.
        val task = ReverseGeoCodeTask(mContext)
        task.listener = object : ReverseGeoCodeTask.LocationResult {
            override fun success(ssLocation: FrLocation) {
                val msg = Message.obtain()
                msg.what = 1
                msg.obj = ssLocation
                // Delivery is delayed by 1000 ms, and code 1 is the only code mHandler acts on.
                mHandler.sendMessageDelayed(msg, 1000)
            }
        }
        task.execute(location)
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs the singleton, so that
     * thread needs one, and broadCastLocation runs on it.
     */
    var mHandler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == 1) {
                val ssl = msg.obj as FrLocation
                broadCastLocation(ssl)
            }
            // Returning false lets the Handler's own handleMessage run after this callback as
            // well.
            return false
        }

    })
}
