/*
 * Plain stand-in for the Umeng analytics session calls (see UMConfigure's stand-in): sessions are
 * not recorded, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
