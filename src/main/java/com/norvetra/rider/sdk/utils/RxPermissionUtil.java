package com.norvetra.rider.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The permissions the app needs: location (fine or coarse), camera and storage for photos and
 * log files, and phone calls to couriers and the service line.
 */
public final class RxPermissionUtil {

    private static final int REQUEST_CODE = 0x5A1;
    private static WeakReference<Activity> asked = new WeakReference<>(null);

    private RxPermissionUtil() {
    }

    /**
     * True when all are granted; otherwise asks for the missing ones, once per activity, so that a
     * caller retrying from onRequestPermissionsResult cannot loop on a denial.
     */
    public static boolean hasAllPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        if (!granted(activity, Manifest.permission.ACCESS_FINE_LOCATION) && !granted(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        List<String> others = new ArrayList<>();
        others.add(Manifest.permission.CAMERA);
        others.add(Manifest.permission.CALL_PHONE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            others.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            others.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        for (String p : others) {
            if (!granted(activity, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        if (asked.get() != activity) {
            asked = new WeakReference<>(activity);
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        return false;
    }

    private static boolean granted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
