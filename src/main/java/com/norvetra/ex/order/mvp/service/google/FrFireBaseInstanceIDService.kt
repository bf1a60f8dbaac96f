/*
 * Receives Firebase Cloud Messaging callbacks, keeps the device token in GlobalPreference and
 * turns notification payloads into local notifications. On API 26 and above, onCreate first
 * creates a high-importance channel and starts the service in the foreground. onMessageReceived
 * logs each message and hands any notification payload to sendNotification. It then stores the
 * current token again. sendNotification parses the "message" data entry as a PushDto and places it
 * in an intent aimed at NotificationClickReceiver. It plays the bundled order sound when asked,
 * then posts the notification through NotificationUtils.
 */
package com.norvetra.ex.order.mvp.service.google

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.annotation.RequiresApi

import com.norvetra.ex.order.R
import com.norvetra.rider.sdk.base.module.sdk.google.PushDto
import com.norvetra.rider.sdk.log.Logger
import com.norvetra.rider.sdk.utils.NotificationUtils
import com.norvetra.rider.sdk.utils.sp.GlobalPreference
import com.norvetra.rider.sdk.utils.sp.GlobalPreference.KEY
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

class FrFireBaseInstanceIDService : FirebaseMessagingService() {


    /**
     * Channel setup is limited to API 26 (O) and above because NotificationChannel and
     * channel-bound builders do not exist below it.
     */
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // The same channel id string is used again for the foreground notification below, so the
        // two must stay equal or the builder points at a channel that was never created.
        val channel = NotificationChannel("55921173", getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        val notification = Notification.Builder(applicationContext, "55921173").build()
        // Foreground id 1 is shown with an otherwise empty notification built on the channel just
        // created.
        startForeground(1, notification)
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FIR.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        // Both the message and its sender are asserted non-null, so a null for either throws
        // before any payload is looked at.
        Logger.e("From: ${remoteMessage!!.from!!}")
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.e("Message data payload: " + remoteMessage.data)

        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Logger.e("Message Notification Body: ${remoteMessage.notification!!.body}")
            sendNotification(remoteMessage)
        }
        // The token is re-saved on every message; any exception here, including a null token
        // hitting the !! assertion, is printed and does not end message handling.
        try {
            val instanceId = FirebaseInstanceId.getInstance()
            if (instanceId.token!!.isNotEmpty()) {
                GlobalPreference.set(KEY.GLOBAL_DEVICE_TOKEN,
                        FirebaseInstanceId.getInstance().token!!)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (remoteMessage.data.isNotEmpty()) {
            Logger.e("Message data payload: " + remoteMessage.data)
        }
    }

    override fun onNewToken(token: String?) {
        Logger.e("onNewToken=:$token")
        // Stores the token it is given; the FirebaseInstanceId read is only the fallback.
        val deviceToken = token ?: FirebaseInstanceId.getInstance().token
        GlobalPreference.set(KEY.GLOBAL_DEVICE_TOKEN, deviceToken!!)
    }

    /**
     * The whole body is guarded, so malformed JSON or a missing notification payload is printed
     * instead of crashing the service. A message with no "message" entry gives Gson a null string,
     * so a null PushDto is bundled, and NotificationClickReceiver ignores it.
     */
    fun sendNotification(remoteMessage: RemoteMessage) {
        try {

            val notification = remoteMessage.notification
            val data = remoteMessage.data["message"]
            val pushDto = Gson().fromJson(data, PushDto::class.java)
            // The PushDto travels under the key "PushDto", which NotificationClickReceiver reads
            // back with the same key.
            val intent = Intent(this, NotificationClickReceiver::class.java)
            val bundle = Bundle()
            bundle.putSerializable("PushDto", pushDto)
            intent.putExtras(bundle)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            var uri = ""
            if (!TextUtils.isEmpty(notification!!.sound)) {
                when (notification.sound) {
                    "order_message" -> uri = ContentResolver.SCHEME_ANDROID_RESOURCE +
                            "://" + packageName + "/" + R.raw.order_message
                }
                if (!TextUtils.isEmpty(uri)) {
                    RingtoneManager.getRingtone(this, Uri.parse(uri)).play()
                }
            }
            // Missing titles and bodies fall back to fixed English text, so the notification
            // always has both lines.
            NotificationUtils.sendNotification(this, notification.title ?: "Message",
                    notification.body ?: "New Message",
                    R.mipmap.app_icon, intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
