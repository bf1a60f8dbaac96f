package com.norvetra.rider.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class RxIntentTool {

    private RxIntentTool() {
    }

    /** Opens the app's store page, in the store app when one is installed, else in the browser. */
    public static void launchAppDetail(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }
}
