/*
 * Keeps app-wide settings in one private SharedPreferences file named by META, shared through a
 * single object. init must run before anything else, because the other methods go through
 * sharedPreferences. set chooses a typed put from the runtime type of the value and saves with
 * apply. get chooses the typed getter from the runtime type of the default. clearAll and remove
 * save with commit, and KEY lists the key strings that callers pass in.
 */
package com.norvetra.rider.sdk.utils.sp

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

@SuppressLint("StaticFieldLeak")
object GlobalPreference {

    val META = "Global_FlashEx"

    var mContext: Context? = null
    var sharedPreferences: SharedPreferences? = null

    /**
     * Fields are only assigned while one of them is still null, so a later call with another
     * context changes nothing; the application context is kept rather than the caller's.
     */
    fun init(context: Context) {
        if (sharedPreferences == null || mContext == null) {
            mContext = context.applicationContext
            sharedPreferences = context.getSharedPreferences(META, Context.MODE_PRIVATE)
        }
    }

    /**
     * Before init, the !! throws, the catch prints the trace and nothing is written. An empty key
     * or a value of an unlisted type, null included, also ends in a caught exception and no write.
     * For example, set("cityId", 12) stores an Int.
     */
    operator fun set(key: String, value: Any?) {
        try {
            if (!TextUtils.isEmpty(key)) {
                val editor = sharedPreferences!!.edit()
                when (value) {
                    is String -> editor.putString(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Set<*> -> editor.putStringSet(key, value as Set<String>)
                    else -> throw IllegalArgumentException(
                        String.format(
                            "Type of value unsupported key=%s, value=%s",
                            key,
                            value
                        )
                    )
                }
                // apply updates the in-memory map at once and writes to disk in the background, so
                // a get right after this already sees the new value.
                editor.apply()
            } else {
                throw NullPointerException(
                    String.format(
                        "Key and value not be null key=%s, value=%s",
                        key,
                        value
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns null when defValue is null or not one of the five listed types, and when any
     * exception is caught. For example, get(key, 0L) on a key saved with set(key, 5) makes getLong
     * throw ClassCastException, so null is returned instead of the default.
     */
    operator fun <T> get(key: String, defValue: T): T? {
        try {
            when (defValue) {
                is String -> return sharedPreferences!!.getString(
                    key,
                    defValue
                ) as T ?: throw NullPointerException()
                is Int -> return sharedPreferences!!.getInt(key, defValue) as T
                is Boolean -> return sharedPreferences!!.getBoolean(
                    key,
                    defValue
                ) as T
                is Long -> return sharedPreferences!!.getLong(key, defValue) as T
                is Float -> return sharedPreferences!!.getFloat(key, defValue) as T
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Does nothing before init; commit writes to disk before it returns.
     */
    fun clearAll() {
        if (sharedPreferences != null && sharedPreferences!!.edit() != null) {
            sharedPreferences!!.edit().clear().commit()
        }
    }

    fun remove(key: String) {
        if (sharedPreferences != null && sharedPreferences!!.edit() != null) {
            sharedPreferences!!.edit().remove(key).commit()
        }
    }

    /**
     * The string values are the stored key names, so changing one leaves data saved under the old
     * name unreachable.
     */
    object KEY {


        //local_language
        val GLOBAL_LOCAL_LANGUAGE = "local_language"

        /**
         * 骑手用户相关的信息
         */
        val GLOBAL_COURIER_USER_ID = "user_id"

        val GLOBAL_COURIER_TOKEN = "Token"

        val GLOBAL_DEVICE_TOKEN = "deviceToken"

        val GLOBAL_USER_STATUS = "user_status" //骑手在线状态

        val GLOBAL_COURIER_TYPE = "user_type"

        val GLOBAL_COURIER_STEP = "courier_step"

        /**
         * 城市相关的KEY
         */
        val GLOBAL_CITY_ID = "cityId"
        val GLOBAL_CITY_NAME = "cityName"
        val GLOBAL_COUNTRY_ID = "countryId"
        val GLOBAL_CITY_ABBR = "cityAbbr"
        val GLOBAL_CITY_AREA_CODE = "areaCode"
        val GLOBAL_CITY_CODE = "cityCode"
        val GLOBAL_CITY_CURRENCY = "currency_type"
        val GLOBAL_CITY_TRANSACIONS_CURRENCY = "transacions_currency_type"

        /**
         * 定位经纬度
         */
        val GLOBAL_LOCATION_LAT = "location_lat"
        val GLOBAL_LOCATION_LNG = "location_lng"

        //交通方式
        val GLOBAL_TRANSPORTATION = "transportation"

        // 是否设置交通方式
        val GLOBAL_IS_SETTING_TRANSPORTATION = "global_is_setting_transportation"

        // 订单城市ID
        val GLOBAL_ORDRE_CITY_ID = "Order_City_Id"

        //在线支付是否显示
        val GLOBAL_PAY_ONLINE_SWITCH = "is_show_online_pay"

        //点击更新取消
        val CLICK_UPDATE_CANCEL = "click_update_cancel"

        //首单判定
        val GLOBAL_FIRST_ORDER = "global_first_order"

        val GLOBAL_GOOGLE_KEY = "google_key"

        val MAX_TASK_NUMBER = "max_task_number"

        //是否点击优惠券
        val CHECK_COUPONS_INDEX = "check_coupons_index"

        //支付方式
        val SAVE_PAYMENT_METHOD = "save_payment_method"

        /**
         * Values are read and written under "save_story_card", whatever the constant is called.
         */
        val SAVE_SORED_CONNFIDENNTIAL = "save_story_card"
    }
}
