/*
 * Every kind differs only in duration, LENGTH_SHORT by default and LENGTH_LONG for error; none
 * changes the look. Replacement works because all kinds go through one synchronized show, and
 * Config.current holds the only toast that can be cancelled.
 */
package com.norvetra.rider.sdk.ui.toast;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toasts that show themselves and are returned; calling show() again on the returned toast
 * does not show a second one. A new toast replaces the one still on screen.
 */
public final class Toasty {

    private Toasty() {
    }

    public static Toast info(Context context, CharSequence message) {
        return show(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast info(Context context, CharSequence message, int duration) {
        return show(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message) {
        return show(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return show(context, message, duration);
    }

    public static Toast success(Context context, CharSequence message) {
        return show(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message) {
        return show(context, message, Toast.LENGTH_LONG);
    }

    public static Toast error(Context context, @StringRes int message) {
        return show(context, context.getString(message), Toast.LENGTH_LONG);
    }

    public static Toast warning(Context context, CharSequence message) {
        return show(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    private static synchronized Toast show(Context context, CharSequence message, int duration) {
        Config.reset();
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
        // Stored after show, so the next call or Config.reset() can cancel it.
        Config.current = toast;
        return toast;
    }

    public static final class Config {

        private static Toast current;

        private Config() {
        }

        /** Cancels the toast on screen and forgets it. */
        public static void reset() {
            // Doing nothing when no toast is tracked makes repeated resets harmless.
            if (current != null) {
                current.cancel();
                current = null;
            }
        }
    }
}
