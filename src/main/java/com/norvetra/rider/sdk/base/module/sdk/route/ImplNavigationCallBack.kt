/*
 * Logs each ARouter navigation outcome (found, lost, arrived or interrupted) through Logger. The
 * found case logs the Postcard path, while the other three log its tag.
 */
package com.norvetra.rider.sdk.base.module.sdk.route

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.norvetra.rider.sdk.log.Logger

class ImplNavigationCallBack : NavigationCallback {
    override fun onFound(postcard: Postcard) {
        Logger.i("onFound" + postcard.path)
    }

    override fun onLost(postcard: Postcard) {
        Logger.i("onLost" + postcard.tag)
    }

    override fun onArrival(postcard: Postcard) {
        Logger.i("onArrival" + postcard.tag)
    }

    override fun onInterrupt(postcard: Postcard) {
        Logger.i("onInterrupt" + postcard.tag)
    }
}
