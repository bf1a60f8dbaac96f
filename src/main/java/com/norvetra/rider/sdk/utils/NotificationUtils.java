/*
 * Posts a one-off, high-priority, auto-cancelling notification on a fixed channel. Tapping it
 * sends the caller's intent as a broadcast, and each call shows its own notification under a
 * time-based id.
 */
package com.norvetra.rider.sdk.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class NotificationUtils {

    /** Channel created by the push service. */
    private static final String CHANNEL_ID = "55921173";

    private NotificationUtils() {
    }

    /** Posts a notification whose tap broadcasts intent. */
    public static void sendNotification(Context context, String title, String body, @DrawableRes int smallIcon, Intent intent) {
        // The cast keeps the low 32 bits of the clock, so calls a millisecond apart get different
        // ids. Reusing that id as the request code gives each tap its own PendingIntent, so
        // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification.
        int id = (int) System.currentTimeMillis();
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pending);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
