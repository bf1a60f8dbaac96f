package com.norvetra.rider.sdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Holds the application context for the other Rx tools; money values are in cents.
 */
public final class RxTool {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private RxTool() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Cents to a two-decimal amount: 12000 gives "120.00". */
    public static String parseMoney(Number cents) {
        return new BigDecimal(String.valueOf(cents)).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
