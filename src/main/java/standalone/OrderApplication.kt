/*
 * Application subclass whose only own work is the inherited router and module setup.
 */
package standalone

import android.content.Context

import com.norvetra.rider.sdk.base.module.BaseCommonApplication

class OrderApplication : BaseCommonApplication() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Called after super so the base context is already attached.
        initRouterAndModule(false)
    }
}
