package com.norvetra.rider.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, oldest first. */
public final class RxActivityTool {

    private static final List<Activity> activities = new ArrayList<>();

    private RxActivityTool() {
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Takes the activity off the list and finishes it if it is still live. */
    public static void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /** Whether packageName declares an activity named className. */
    public static boolean isExistActivity(Context context, String packageName, String className) {
        Intent intent = new Intent().setClassName(packageName, className);
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /** Recreates the activity so it reloads its resources (e.g. after a language change). */
    public static void reStartActivity(Activity activity) {
        activity.recreate();
    }
}
