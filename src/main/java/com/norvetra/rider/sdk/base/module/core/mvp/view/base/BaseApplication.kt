/*
 * Application base that sets up language, multidex, a network-change receiver, the Dagger
 * AppComponent and AppInitSdkUtils, and keeps a static reference to itself. attachBaseContext runs
 * first: it sets the local language, wraps the base context, then installs MultiDex. onCreate then
 * registers the receiver and, in initSdk, stores the instance, builds appComponent and attaches
 * the SDK helper. Memory and configuration callbacks are forwarded to AppInitSdkUtils and
 * ImplGlobal.
 */
package com.norvetra.rider.sdk.base.module.core.mvp.view.base

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager

import androidx.multidex.MultiDex

import com.norvetra.rider.sdk.base.module.sdk.AppInitSdkUtils
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.base.module.sdk.inject.component.DaggerAppComponent
import com.norvetra.rider.sdk.base.module.sdk.inject.module.AppModule
import com.norvetra.rider.sdk.base.module.sdk.receiver.NetWorkChangedReceiver
import com.norvetra.rider.sdk.internation.ImplGlobal

/**
 * 基类Application，用于定义一些全局变量.
 */
open class BaseApplication : Application() {

    /**
     * 应用全局上下文实例
     */
    companion object {
        /**
         * Null until onCreate reaches initSdk; getSApplication and get return the same value.
         */
        private var sApplication: BaseApplication? = null


        fun getSApplication(): BaseApplication? {
            return sApplication
        }

        /**
         * Lets callers overwrite or clear the stored instance, which initSdk also sets.
         */
        fun setSApplication(application: BaseApplication?) {
            BaseApplication.sApplication = application
        }

        fun get(): BaseApplication? {
            return sApplication
        }
    }

    //在外面只能读取属性，不能修改属性
    var appComponent: AppComponent? = null
        /**
         * Assigned only in initSdk, so it is null before onCreate runs.
         */
        private set

    /**
     * 判断当前包名是否为 com.norvetra.ex
     */
    val isInitAppSdk: Boolean
        get() {
            // Compares the package name exactly, so any other name, including one with a suffix,
            // gives false.
            val packageName = applicationContext.packageName
            return packageName == "com.norvetra.ex"
        }


    override fun attachBaseContext(base: Context) {
        // The language is initialized on the raw context before that context is wrapped and
        // attached.
        AppInitSdkUtils.initLocalLanguage(base)
        super.attachBaseContext(ImplGlobal.updateAppLanguage(base))
        // Runs after super.attachBaseContext, so the application's base context is already set
        // when MultiDex installs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // The receiver is registered before initSdk, so sApplication is still null at this point.
        registerNetWorkListener()
        initSdk()
    }

    /**
     * 注册网络变化的监听
     */
    private fun registerNetWorkListener() {
        val networkChangedReceiver = NetWorkChangedReceiver()
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangedReceiver, filter)
    }

    private fun initSdk() {
        // Set before the component is built and the SDK helper attaches, so the static reference
        // is non-null for the rest of setup.
        sApplication = this
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
        AppInitSdkUtils.attach(this)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        AppInitSdkUtils.onTrimMemory(level)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        AppInitSdkUtils.lowMeMory()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The returned context is not used here.
        ImplGlobal.updateAppLanguage(this)
    }

}
