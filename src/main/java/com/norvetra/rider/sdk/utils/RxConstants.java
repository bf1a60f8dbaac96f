package com.norvetra.rider.sdk.utils;

public interface RxConstants {

    /** Date pattern safe for file names. */
    String DATE_FORMAT_LINK = "yyyyMMddHHmmssSSS";
}
