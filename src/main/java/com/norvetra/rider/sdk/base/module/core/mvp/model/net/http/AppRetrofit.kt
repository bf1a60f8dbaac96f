/*
 * Hands out Retrofit instances cached by base url. Every instance uses the same lazily built
 * OkHttp client, Gson for bodies and RxJava2 call adapters, so the interceptors and timeouts apply
 * to all services alike.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.model.net.http

import com.norvetra.rider.sdk.base.module.core.mvp.model.net.interceptor.CommandInterceptor
import com.norvetra.rider.sdk.base.module.core.mvp.model.net.interceptor.LogInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit per base url, all sharing one OkHttp client with the header/token and log interceptors.
 */
object AppRetrofit {
    /**
     * Keyed by the exact url string; entries are never removed.
     */
    private val retrofits = HashMap<String, Retrofit>()

    /**
     * Built on first use. HTTP_TIME_OUT is read as milliseconds for connect, read and write alike,
     * so 15000 gives each 15 seconds. CommandInterceptor runs before LogInterceptor, so the log
     * sees the changed request.
     */
    private val client: OkHttpClient by lazy {
        val timeOut = BaseUrlConfig.HTTP_TIME_OUT.toLong()
        OkHttpClient.Builder()
                .connectTimeout(timeOut, TimeUnit.MILLISECONDS)
                .readTimeout(timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut, TimeUnit.MILLISECONDS)
                .addInterceptor(CommandInterceptor())
                .addInterceptor(LogInterceptor())
                .build()
    }

    /**
     * Synchronized so that concurrent callers for one url get the same instance.
     */
    @Synchronized
    fun getRetrofit(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }
}
