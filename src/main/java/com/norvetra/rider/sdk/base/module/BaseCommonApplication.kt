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
        ARouter.init(this)
        registerRoutes()
    }

    /**
     * The one place where the route tables made from the @Route annotations are handed to ARouter.
     */
    protected open fun registerRoutes() {}
}
