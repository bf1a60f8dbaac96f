/*
 * Shared, stateless helper reached through getInstance that URL-encodes text as UTF-8 with
 * URLEncoder.
 */
package com.norvetra.rider.sdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncodeUtils {

    private static final EncodeUtils INSTANCE = new EncodeUtils();

    private EncodeUtils() {
    }

    public static EncodeUtils getInstance() {
        return INSTANCE;
    }

    /** UTF-8 URL encoding (a space becomes "+"). */
    public String urlEncode(String input) {
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this fallback to the unencoded
            // input is not expected to run.
            return input;
        }
    }
}
