/*
 * Unpacks the PushDto that FrFireBaseInstanceIDService stored in the notification intent and
 * passes it to PushTypeManager.dispatch. A null intent, context or payload leaves the broadcast
 * unhandled.
 */
package com.norvetra.ex.order.mvp.service.google

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.norvetra.rider.sdk.base.module.sdk.google.PushDto

class NotificationClickReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (null != intent) {
            // The nullable cast turns a missing extra into null instead of an exception.
            val serializableExtra = intent.getSerializableExtra("PushDto") as PushDto?
            serializableExtra?.apply {
                if (null != context && null != serializableExtra) {
                    PushTypeManager.dispatch(context, serializableExtra)
                }
            }
        }
    }
}
