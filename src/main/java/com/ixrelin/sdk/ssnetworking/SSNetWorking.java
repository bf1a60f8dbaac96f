/*
 * Front door of the library. A Builder collects the timeout, TLS settings, cookie flag, logger and
 * the HttpClient backend, and build copies every one of them into that backend. After that the
 * object only forwards enqueue and cancel to the client, adding its own Android Platform to each
 * enqueue.
 */
package com.ixrelin.sdk.ssnetworking;

import com.ixrelin.sdk.ssnetworking.callback.Callback;
import com.ixrelin.sdk.ssnetworking.request.Request;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SSNetWorking {


   private HttpClient mHttpClient;
   private Platform mPlatform = new Platform.Android();


    /**
     * setClient must have been called before build, since every setting is written onto the client
     * here. Unset options still overwrite the client, for example with a null logger or the 3000
     * timeout.
     */
    private SSNetWorking(Builder builder) {

        this.mHttpClient = builder.mIHttpClient;
        this.mHttpClient.setTimeOut(builder.mTimeOut);
        this.mHttpClient.setSslSocketFactory(builder.mSslSocketFactory);
        this.mHttpClient.setX509TrustManager(builder.mX509TrustManager);
        this.mHttpClient.enbaleCookie(builder.mCookiesEnable);
        this.mHttpClient.enableLog(builder.mLogger);
    }


    public void cancel(Object tag) {
        mHttpClient.cancel(tag);
    }

    public void enqueue(Request request, Callback callback) {
        mHttpClient.enqueue(request, mPlatform, callback);
    }

    public static class Builder {
        public X509TrustManager mX509TrustManager;
        public SSLSocketFactory mSslSocketFactory;
        private HttpClient mIHttpClient;
        private boolean mCookiesEnable;
        /**
         * Value passed to the client when setTimeOut is never called.
         */
        private long mTimeOut = 3000;
        private Logger mLogger;

        public Builder enableHttps(SSLSocketFactory sslSocketFactory, X509TrustManager x509TrustManager) {

            mSslSocketFactory = sslSocketFactory;
            mX509TrustManager = x509TrustManager;

            return this;
        }

        public Builder setClient(HttpClient httpClient) {

            mIHttpClient = httpClient;

            return this;

        }


        public SSNetWorking build() {

            return new SSNetWorking(this);
        }

        /**
         * Takes an int and widens it to the long field.
         */
        public Builder setTimeOut(int timeOut) {

            mTimeOut = timeOut;

            return this;
        }

        public Builder enableCookies(boolean enable) {

            mCookiesEnable = enable;

            return this;
        }

        public Builder enableLog(Logger logger) {
            mLogger = logger;
            return this;
        }
    }
}
