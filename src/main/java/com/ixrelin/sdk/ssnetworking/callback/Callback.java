/*
 * Base for response handlers: subclasses turn the raw body stream into T in parseResponse, then
 * receive it in onResponse, or receive an Error in onError.
 */
package com.ixrelin.sdk.ssnetworking.callback;

import java.io.IOException;
import java.io.InputStream;

public abstract class Callback<T> {

    public abstract T parseResponse(InputStream inputStream, long contentLength) throws IOException;

    public abstract void onResponse(final T response);

    public abstract void onError(com.ixrelin.sdk.ssnetworking.Error error);

    public void onStart() {

    }

    public void onProgress(float progress) {

    }

    public void onFinish() {

    }


}
