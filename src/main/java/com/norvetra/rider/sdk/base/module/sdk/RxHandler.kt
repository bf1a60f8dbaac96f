/*
 * Handler that holds its Activity only through a WeakReference, so queued messages do not keep the
 * Activity reachable.
 */
package com.norvetra.rider.sdk.base.module.sdk

import android.app.Activity
import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class RxHandler(activity: Activity) : Handler() {
    private val mActivity: WeakReference<Activity> = WeakReference(activity)
    override fun handleMessage(msg: Message) {
        mActivity.get()
    }
}
