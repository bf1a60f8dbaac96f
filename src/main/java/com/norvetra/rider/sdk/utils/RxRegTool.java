/*
 * Validates phone numbers for three country codes and email addresses against anchored regexes,
 * rejecting null input.
 */
package com.norvetra.rider.sdk.utils;

import java.util.regex.Pattern;

public final class RxRegTool {

    /** Area code and number without "+": 852 (HK) and 65 (SG) take 8 digits, 60 (MY) 9 or 10. */
    private static final Pattern PHONE = Pattern.compile("^(852\\d{8}|65\\d{8}|60\\d{9,10})$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private RxRegTool() {
    }

    public static boolean checkPhone(String mobile) {
        return mobile != null && PHONE.matcher(mobile).matches();
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
