/*
 * Plain stand-in for the Umeng analytics SDK's set-up call. The served SDK's classes carry no
 * stack map frames and fail the JVM's verifier under Robolectric, and its servers can't be
 * reached here; analytics is not rebuilt, so the call does nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
