// Stand-in for Firebase (it needs an initialised FirebaseApp and Google's servers): a push message read from
// the extras of the intent that delivers it: "from", the notification in "gcm.notification.title/body/sound",
// every other string extra is data.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private static final String N = "gcm.notification.";
    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        Bundle b = extras == null ? new Bundle() : extras;
        from = b.getString("from");
        for (String k : b.keySet()) {
            Object v = b.get(k);
            if (v instanceof String && !k.equals("from") && !k.startsWith(N)) data.put(k, (String) v);
        }
        notification = b.containsKey(N + "title") || b.containsKey(N + "body")
                ? new Notification(b.getString(N + "title"), b.getString(N + "body"), b.getString(N + "sound")) : null;
    }

    public String getFrom() { return from; }
    public Map<String, String> getData() { return data; }
    public Notification getNotification() { return notification; }

    public static final class Notification {
        private final String title, body, sound;

        Notification(String title, String body, String sound) { this.title = title; this.body = body; this.sound = sound; }

        public String getTitle() { return title; }
        public String getBody() { return body; }
        public String getSound() { return sound; }
    }
}
