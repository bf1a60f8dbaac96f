/*
 * Callback interface for log output, set through enableLog on the client or the builder.
 */
package com.ixrelin.sdk.ssnetworking;

public interface Logger {
    void log(String tag);
}
