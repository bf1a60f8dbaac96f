package com.norvetra.rider.sdk.base.module

import com.alibaba.android.arouter.launcher.ARouter
import com.norvetra.rider.sdk.base.module.core.mvp.view.base.BaseApplication

/**
 * Application base of the app modules: BaseApplication plus the ARouter set-up.
 */
open class BaseCommonApplication : BaseApplication() {

    fun initRouterAndModule(isDebug: Boolean) {
        if (isDebug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        handRouteTables()
        ARouter.init(this)
    }

    /**
     * ARouter finds the route tables that arouter-compiler made from the @Route annotations by
     * scanning the installed dex files, which a host without dex files (Robolectric) lacks. The
     * tables are named here instead, in ARouter's own cache, marked current so that init reads them.
     */
    private fun handRouteTables() {
        val info = packageManager.getPackageInfo(packageName, 0)
        getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", ROUTE_TABLES.map { "com.alibaba.android.arouter.routes.ARouter$$$it" }.toSet())
            .putString("LAST_VERSION_NAME", info.versionName)
            .putInt("LAST_VERSION_CODE", info.versionCode)
            .apply()
    }

    companion object {
        private val ROUTE_TABLES = listOf("Root\$\$app", "Providers\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi")
    }
}
