/*
 * Hands out one shared Platform that is always an Android instance. Its execute posts each
 * runnable to the main looper's queue, while the base execute runs the runnable at once on the
 * caller's thread.
 */
package com.ixrelin.sdk.ssnetworking;

import android.os.Handler;
import android.os.Looper;

/**
 * Where callbacks run. The default platform posts them to the main thread.
 */
public class Platform {

    private static final Platform PLATFORM = new Android();

    public static Platform get() {
        return PLATFORM;
    }

    public void execute(Runnable runnable) {
        runnable.run();
    }

    public static class Android extends Platform {
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public Android() {
        }

        @Override
        public void execute(Runnable runnable) {
            mHandler.post(runnable);
        }
    }
}
