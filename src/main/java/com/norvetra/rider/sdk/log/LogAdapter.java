package com.norvetra.rider.sdk.log;

/**
 * Where a log line goes; Logger hands every call to each adapter it holds.
 */
public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, String message);
}
