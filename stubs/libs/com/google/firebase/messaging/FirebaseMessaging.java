// Stand-in for Firebase (it needs an initialised FirebaseApp and Google's servers): the auto-init switch, kept in SharedPreferences.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.firebase.iid.FirebaseInstanceId;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    private static SharedPreferences prefs() { return FirebaseInstanceId.app().getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE); }

    public boolean isAutoInitEnabled() { return prefs().getBoolean("auto_init", true); }

    public void setAutoInitEnabled(boolean enabled) { prefs().edit().putBoolean("auto_init", enabled).apply(); }
}
