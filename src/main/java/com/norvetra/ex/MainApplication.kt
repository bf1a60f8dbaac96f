/*
 * Application that calls initRouterAndModule(false) right after its base context is attached.
 */
package com.norvetra.ex

import android.content.Context
import com.norvetra.rider.sdk.base.module.BaseCommonApplication

class MainApplication : BaseCommonApplication() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        initRouterAndModule(false)
    }
}
