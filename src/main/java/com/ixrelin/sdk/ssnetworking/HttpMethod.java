/*
 * Enumerates four request methods, two of them POST variants.
 */
package com.ixrelin.sdk.ssnetworking;

public enum HttpMethod {
    GET,
    POST,
    POST_STRING,
    POST_FILE
}
