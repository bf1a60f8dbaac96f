/*
 * Holds the JSON content-type string with an explicit UTF-8 charset.
 */
package com.ixrelin.sdk.ssnetworking;

public class MediaType {
    public static final String APPLICATION_JSON = "application/json; charset=utf-8";
}
