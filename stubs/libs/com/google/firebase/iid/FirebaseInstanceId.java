// Stand-in for Firebase (it needs an initialised FirebaseApp and Google's servers): the instance id and push
// token are made on this device (random UUIDs) and kept in SharedPreferences; a new token is handed to the
// app's messaging service (the one declared for com.google.firebase.MESSAGING_EVENT) as onNewToken.
package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessagingService;
import java.io.IOException;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {}

    public static FirebaseInstanceId getInstance() { return INSTANCE; }

    /** The running application (not cached: each test run has its own). */
    public static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application is running", e);
        }
    }

    private static SharedPreferences prefs() { return app().getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE); }

    public Task<InstanceIdResult> getInstanceId() {
        String token = getToken();
        return Tasks.forResult(new InstanceIdResult(prefs().getString("id", null), token));
    }

    public synchronized String getToken() {
        SharedPreferences p = prefs();
        String token = p.getString("token", null);
        if (token != null) return token;
        token = UUID.randomUUID().toString();
        p.edit().putString("id", UUID.randomUUID().toString()).putString("token", token).commit();
        Context c = app();
        Intent query = new Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(c.getPackageName());
        for (ResolveInfo r : c.getPackageManager().queryIntentServices(query, 0))
            c.startService(new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).setClassName(c, r.serviceInfo.name).putExtra("token", token));
        return token;
    }

    public synchronized void deleteInstanceId() throws IOException {
        prefs().edit().remove("id").remove("token").commit();
    }
}
