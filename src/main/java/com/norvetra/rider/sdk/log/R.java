package com.norvetra.rider.sdk.log;

public final class R {

    private R() {
    }
}
