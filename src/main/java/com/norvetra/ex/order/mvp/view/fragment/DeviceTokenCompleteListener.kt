/*
 * Handles completion of a Firebase instance ID request: a failed task is ignored, and a successful
 * one has its token logged and saved in GlobalPreference under the global device token key.
 */
package com.norvetra.ex.order.mvp.view.fragment

import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult

internal object DeviceTokenCompleteListener : OnCompleteListener<InstanceIdResult> {
    override fun onComplete(task: Task<InstanceIdResult>) {
        // On failure, any previously stored token is left unchanged.
        if (!task.isSuccessful) {
            return
        }

        // Get new Instance ID token
        val instanceIdResult = task.getResult()!!
        val newToken = instanceIdResult.token
        Logger.e("device_token updated")
        GlobalPreference.set(
            GlobalPreference.KEY.GLOBAL_DEVICE_TOKEN,
            newToken
        )

    }

}
