/*
 * Static logger with the fixed tag FlashEx; e and i pass their level to each adapter in the order
 * the adapters were added.
 */
package com.norvetra.rider.sdk.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * App log: every call goes to each added adapter.
 */
public final class Logger {

    private static final String TAG = "FlashEx";
    private static final List<LogAdapter> adapters = new ArrayList<>();

    private Logger() {
    }

    /**
     * Adding the same adapter twice writes each line twice.
     */
    public static synchronized void addLogAdapter(LogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }

    public static void i(String message) {
        log(Log.INFO, message);
    }

    /**
     * Synchronized with addLogAdapter, so an add waits for a line in progress; with no adapters a
     * call does nothing.
     */
    private static synchronized void log(int priority, String message) {
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, TAG)) {
                adapter.log(priority, TAG, message);
            }
        }
    }
}
