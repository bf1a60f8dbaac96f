package com.norvetra.rider.sdk.log;

/**
 * Turns one log call into the text that an adapter writes.
 */
public interface FormatStrategy {

    String format(int priority, String tag, String message);
}
