/*
 * Returns the app's package name from any Context and keeps no state.
 */
package com.norvetra.rider.sdk.utils;

import android.content.Context;

public final class RxAppTool {

    private RxAppTool() {
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
