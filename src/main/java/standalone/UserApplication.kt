/*
 * Application subclass that adds only the inherited router and module setup to startup.
 */
package standalone

import android.content.Context

import com.norvetra.rider.sdk.base.module.BaseCommonApplication

class UserApplication : BaseCommonApplication() {
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Called after super, once the base context is attached.
        initRouterAndModule(false)
    }
}
