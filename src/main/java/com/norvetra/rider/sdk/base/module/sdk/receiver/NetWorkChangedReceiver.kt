/*
 * Sorts the active network into an event code on each connectivity broadcast and posts that code.
 */
package com.norvetra.rider.sdk.base.module.sdk.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.norvetra.rider.sdk.common.eventbus.FrEventBus
import com.norvetra.rider.sdk.common.eventbus.NetWorkListenerEvnet

/**
 * Posts a NetWorkListenerEvnet on every connectivity change: 0 when offline, 1 on wifi, 2 on any
 * other network.
 */
class NetWorkChangedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing service and no active network both lead to code 0.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        val type = when {
            info == null || !info.isConnected -> 0
            // A connected mobile network falls to the else branch and gives 2.
            info.type == ConnectivityManager.TYPE_WIFI -> 1
            else -> 2
        }
        FrEventBus.newInstance().post(NetWorkListenerEvnet(type))
    }
}
