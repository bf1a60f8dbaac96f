/*
 * Notification listener that handles only the channel-group-modified callback: it lets the
 * framework handle it first, then logs the affected package name.
 */
package com.norvetra.ex.order.mvp.service.google

import android.annotation.SuppressLint
import android.app.NotificationChannelGroup
import android.os.Build
import android.os.UserHandle
import android.service.notification.NotificationListenerService

import androidx.annotation.RequiresApi

import com.norvetra.rider.sdk.log.Logger

@SuppressLint("OverrideAbstract")
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class MyNotificationListenerService : NotificationListenerService() {
    override fun onNotificationChannelGroupModified(pkg: String?, user: UserHandle?, group: NotificationChannelGroup?, modificationType: Int) {
        super.onNotificationChannelGroupModified(pkg, user, group, modificationType)
        Logger.e("pkg=$pkg")
    }
}
