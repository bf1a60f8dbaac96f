/*
 * Reads device and app facts: screen size in pixels, app version, an identifier, brand and model,
 * and the active network type. It also places a direct phone call. The version, identifier and
 * network lookups return "", 0 or "NONE" instead of null when their source is missing.
 */
package com.norvetra.rider.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public final class RxDeviceTool {

    private RxDeviceTool() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Returns an empty string when the package info or its versionName is missing, so callers
        // never receive null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getAppVersionNCode(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is the deprecated int form, and 0 means the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // NameNotFoundException is mapped to null so that both version getters can apply their
            // own defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The IMEI is closed to apps since API 29; the device's ANDROID_ID stands for it. */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdIMEI() {
        // Returns an empty string when RxTool.getContext() gives null or the setting has no value.
        Context context = RxTool.getContext();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getBuildBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    /** Name of the active network type ("WIFI", "MOBILE", ...), or "NONE". */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is active but not connected, such as one still connecting, also reports
        // NONE.
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /** Places the call directly (CALL_PHONE is one of the app's required permissions). */
    public static void callPhone(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets a non-activity context, such as the application context, start the call
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
