/*
 * Wraps an ErrorType for callbacks; the no-argument form defaults to NET.
 */
package com.ixrelin.sdk.ssnetworking;

public class Error {
    public ErrorType mType = ErrorType.NET;

    public Error() {
    }

    public Error(ErrorType type) {
        mType = type;
    }
}
