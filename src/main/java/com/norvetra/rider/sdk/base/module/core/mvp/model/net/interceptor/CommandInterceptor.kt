/*
 * Decorates every outgoing request with a fixed set of headers: app version, device id, model,
 * brand, OS release, network type and time, plus the language, city id and tokens read from
 * GlobalPreference. The stored language is also added as a "locale" query parameter. The request
 * is then rebuilt with its original method and body and passed down the chain. The response comes
 * back unchanged, and the URL is logged with its headers after the token and deviceToken headers
 * are removed.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.interceptor

import android.os.Build
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.RxDeviceTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.GlobalPreference.KEY
import com.google.firebase.iid.FirebaseInstanceId
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Restful API请求处理
 *
 */
class CommandInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = GlobalPreference.get(KEY.GLOBAL_COURIER_TOKEN, "")
        val deviceToken = GlobalPreference.get(KEY.GLOBAL_DEVICE_TOKEN, "")
        // The same language value feeds both the "locale" header and the "locale" query parameter,
        // so the two always agree within one request.
        val language = GlobalPreference.get(KEY.GLOBAL_LOCAL_LANGUAGE, "en")
        val request = chain.request()
        // addHeader appends rather than replaces, so a header the caller already set is sent
        // alongside these values; "time" is taken when the interceptor runs, not when the request
        // was created.
        val builder = request.newBuilder()
            .addHeader("Content-Type", "application/json;charset=UTF-8")
            .addHeader("apiVersion", "v3")
            .addHeader("appVersion", "" + RxDeviceTool.getAppVersionNCode(
                BaseApplication.get()!!
            ))
            .addHeader("imei", RxDeviceTool.getDeviceIdIMEI())
            .addHeader("time", "" + System.currentTimeMillis())
            .addHeader("channel", "Google Story")
            .addHeader("model", RxDeviceTool.getBuildBrandModel())
            .addHeader("os", "1")
            .addHeader("locale", language!!)
            .addHeader("sysVersion", Build.VERSION.RELEASE)
            .addHeader("cityId", GlobalPreference.get(
                KEY.GLOBAL_ORDRE_CITY_ID, 83)!!.toString())
            .addHeader("brand", Build.BRAND)
            .addHeader("network", RxDeviceTool.getNetworkType(BaseApplication.get()!!.applicationContext).toString() + "")
        if (token != null) {
            builder.addHeader("token", token)
        }
        // With no stored device token the Firebase instance token is used instead; the !! throws a
        // NullPointerException if Firebase has none yet, and the request is then never sent.
        if (deviceToken != null) {
            builder.addHeader("deviceToken", deviceToken)
        } else {
            builder.addHeader("deviceToken",
                FirebaseInstanceId.getInstance().token!!
            )
        }

        //请求参数处理
        val urlBuilder = builder.build().url
            .newBuilder()
            .scheme(request.url.scheme)
            .host(request.url.host)
            .addQueryParameter("locale", language)
        // The builder already holds the added headers; the method and body are copied back from
        // the original request and only the URL changes, to the one carrying the locale parameter.
        val newRequest = builder.build().newBuilder()
            .method(request.method, request.body)
            .url(urlBuilder.build())
            .build()
        if (request.method != "GET" && newRequest.method == "POST") {
            if (newRequest.body is FormBody) {
                val formBodyBuilder = FormBody.Builder()
                var fieldName: String
                var fieldValue: String
                for (i in 0 until (newRequest.body as FormBody).size) {
                    fieldName = (newRequest.body as FormBody).encodedName(i)
                    fieldValue = (newRequest.body as FormBody).encodedValue(i)
                    formBodyBuilder.addEncoded(fieldName, fieldValue)
                }
            }
        }
        // A failure in proceed is printed and thrown on, so the caller gets the network error
        // itself.
        var respond: Response? = null
        try {
            respond = chain.proceed(newRequest)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

        // auth tokens are left out of the log
        Logger.e(
            newRequest.url.toString() + "head->" + newRequest.headers.newBuilder()
                .removeAll("token")
                .removeAll("deviceToken")
                .build()
        )
        // proceed either returned or its exception was rethrown above, so respond is set by this
        // point.
        return respond!!
    }
}
