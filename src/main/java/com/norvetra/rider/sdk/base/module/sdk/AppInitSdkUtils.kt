/*
 * A process-wide initializer: attach stores the first Context it receives and then configures
 * preferences, logging, toasts, image loading, tool utilities, analytics and default refresh
 * header and footer creators, in that order. Later calls to attach are ignored. initLocalLanguage
 * is not part of attach and has to be called separately. lowMeMory and onTrimMemory only pass
 * memory signals on to the image loader.
 */
package com.norvetra.rider.sdk.base.module.sdk

import android.annotation.SuppressLint
import android.content.Context

import com.norvetra.rider.sdk.base.module.R
import com.norvetra.rider.sdk.base.module.sdk.inject.component.AppComponent
import com.norvetra.rider.sdk.common.imageload.ImageLoadManager
import com.norvetra.rider.sdk.common.imageload.glide.GlideClient
import com.norvetra.rider.sdk.internation.IntIManager
import com.norvetra.rider.sdk.log.DiskLogAdapter
import com.norvetra.rider.sdk.log.FormatStrategy
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.log.PrettyFormatStrategy
import com.norvetra.rider.sdk.ui.toast.Toasty
import com.norvetra.rider.sdk.utils.RxTool
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.umeng.commonsdk.UMConfigure

import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * The object keeps a Context in a static field, which is the lint warning this annotation
 * silences.
 */
@SuppressLint("StaticFieldLeak")
object AppInitSdkUtils {
    public val appComponent: AppComponent? = null
    private var mContext: Context? = null


    public fun attach(context: Context) {
        // The null check makes initialization run once; a second attach with a different context
        // neither replaces the stored one nor runs the setup again.
        if (this.mContext == null) {
            this.mContext = context

            initPerfrecence(context)
            initLogSdk()
            initToastSdk()

            initLeakCanary(context)
            initOrmLite(context)
            initImageLoad(context)
            initToolUtils(context)
            initChromeDebug(context)
            initUMeng(context)
            initSmartRefreshLayout()
        }
    }

    public fun detached() {

    }

    private fun initSmartRefreshLayout() {
        // These creators are global, so they apply to every SmartRefreshLayout created after this
        // call; the header creator also sets the layout's primary colors before it builds the
        // header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator {context: Context, layout: RefreshLayout ->
            layout.setPrimaryColorsId( R.color.colorPrimary, android.R.color.white);
            ClassicsHeader(context)
        }

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator{context: Context, layout: RefreshLayout ->
            ClassicsFooter(context).setDrawableSize(20);
        }
            //指定为经典Footer
    }

    /**
     * The arguments are the context, an app key, a channel name, the device type and a null push
     * secret.
     */
    private fun initUMeng(context: Context) {
        //第二、三个参数，分别是应用 ID 和渠道：Android 应用 ID/渠道商自定义
        UMConfigure.init(context,"YOUR_UMENG_APP_KEY","android_flashex", UMConfigure.DEVICE_TYPE_PHONE, null)

    }


    private fun initToolUtils(context: Context) {
        RxTool.init(context)
    }

    private fun initImageLoad(context: Context) {
        //图片加载替换器
        ImageLoadManager.newInstance().setiImageLoad(GlideClient())
        ImageLoadManager.newInstance().init(context, null);
    }

    fun initLocalLanguage(context: Context) {
        IntIManager.init(context)
    }

    private fun initPerfrecence(context: Context) {
        GlobalPreference.init(context)
    }

    private fun initToastSdk() {
        Toasty.Config.reset()
    }

    private fun initLogSdk() {
        val formatStrategy: FormatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)  // (Optional) Whether to show thread info or not.
            .methodCount(1)         // (Optional) How many method line to show.
            .tag("FlashEx")   // (Optional) Global tag for every log.
            .build()

        // Two disk adapters are registered: one with the pretty format strategy above and one with
        // its default formatting.
        Logger.addLogAdapter(DiskLogAdapter(formatStrategy))
        Logger.addLogAdapter(DiskLogAdapter())
    }

    private fun initOrmLite(context: Context) {
    }

    private fun initLeakCanary(context: Context) {

    }

    fun lowMeMory() {
        ImageLoadManager.newInstance().onLowMemory();
    }

    fun onTrimMemory(level: Int) {
        ImageLoadManager.newInstance().onTrimMemory(level);
    }

    private fun initChromeDebug(context: Context) {


    }

}
