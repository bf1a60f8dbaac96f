/*
 * Formats epoch milliseconds and Date values as text, parses text back into a Date, and answers
 * calendar questions, all in the device's default locale and time zone. Every formatting call
 * builds its own SimpleDateFormat, either through format or directly, so the class keeps no
 * formatter between calls and needs no setup.
 */
package com.norvetra.rider.sdk.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class RxTimeTool {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private RxTimeTool() {
    }

    private static String format(long millis, String pattern) {
        // SimpleDateFormat keeps mutable state, so a new one is built for each call instead of
        // being shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (one-digit month and day accepted); null when it does not parse. */
    public static Date string2Date(String time) {
        return string2Date(time, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static Date string2Date(String time, DateFormat format) {
        try {
            // DateFormat.parse(String) reads from the start of the text and throws ParseException
            // only when nothing there parses, so text after a full match is ignored.
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            // Failure is printed and turned into null, so callers must check for null.
            return null;
        }
    }

    public static String formatTimeYearAndMonth(long millis) {
        return format(millis, "yyyy-MM");
    }

    public static String formatTimeForTransacions(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatTimeForOrderHm(long millis) {
        return format(millis, "HH:mm");
    }

    public static String formatTimeForOrderMDY(long millis) {
        return format(millis, "MM/dd/yyyy");
    }

    public static boolean isTodayTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        // Both the year and the day of the year must match in the default time zone, so 1 January
        // of two different years does not count as today.
        return now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
    }

    public static Date getCurTimeDate() {
        return new Date();
    }

    public static String getCurTimeString() {
        return getCurrentDateTime(DEFAULT_PATTERN);
    }

    public static String getCurrentDateTime(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    /** Number of days of a month; month runs from 1 to 12. */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months are zero-based, hence month - 1, and clear() first drops the current
        // time fields. For year 2024 and month 2 the actual maximum is 29.
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Day of the week: 1 = Monday ... 7 = Sunday. */
    public static int dateForWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar numbers Sunday 1 to Saturday 7. Sunday gives (1 + 5) % 7 + 1 = 7 and Monday
        // gives (2 + 5) % 7 + 1 = 1.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
    }

    public static String date2StringMd(Date date) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date);
    }
}
