/*
 * Abstract base for a transport backend. SSNetWorking's builder pushes the timeout, TLS factory,
 * trust manager, cookie flag and logger into it through the setters, then hands each request to
 * enqueue together with a Platform and a Callback. Subclasses implement enqueue, cancel by tag,
 * and getClient, which exposes the underlying client of type T, and they read the stored settings
 * through the getters.
 */
package com.ixrelin.sdk.ssnetworking;

import android.content.Context;

import com.ixrelin.sdk.ssnetworking.callback.Callback;
import com.ixrelin.sdk.ssnetworking.request.Request;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public abstract class HttpClient<T> {

    /**
     * The unit is whatever the subclass applies; the builder passes 3000 by default.
     */
    public long mTimeOut;
    private boolean mCookiesEnabled = false;
    private Logger mLogger;
    public X509TrustManager mX509TrustManager;
    public SSLSocketFactory mSslSocketFactory;

    public HttpClient(Context context) {

    }

    public void enbaleCookie(boolean enable){
        mCookiesEnabled = enable;
    }

    public boolean isCookiesEnabled() {
        return mCookiesEnabled;
    }

    public abstract void enqueue(Request request, Platform platform, Callback c);

    public abstract void cancel(Object tag);

    public SSLSocketFactory getSslSocketFactory() {
        return mSslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        mSslSocketFactory = sslSocketFactory;
    }

    public X509TrustManager getX509TrustManager() {
        return mX509TrustManager;
    }

    public void setX509TrustManager(X509TrustManager x509TrustManager) {
        mX509TrustManager = x509TrustManager;
    }

    public void setTimeOut(long timeOut) {
        mTimeOut = timeOut;
    }

    public void enableLog(Logger logger) {
        mLogger = logger;
    }

    public Logger getLogger() {
        return mLogger;
    }

    public abstract T getClient();
}
