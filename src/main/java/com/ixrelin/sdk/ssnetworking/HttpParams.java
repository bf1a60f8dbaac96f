/*
 * Parameter map whose addParams stores String.valueOf(value), turning null into "null", and
 * returns this for chaining.
 */
package com.ixrelin.sdk.ssnetworking;

import java.util.HashMap;

public class HttpParams extends HashMap<String, Object> {
    public HttpParams addParams(String key, Object value) {

        put(key, String.valueOf(value));
        return this;
    }
}
