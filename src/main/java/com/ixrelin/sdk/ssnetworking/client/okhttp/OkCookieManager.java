/*
 * Feeds OkHttp's cookie hooks from a PersistentCookieStore. Cookies from each response are added
 * one at a time under the response URL, and each request loads whatever the store returns for its
 * URL.
 */
package com.ixrelin.sdk.ssnetworking.client.okhttp;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class OkCookieManager implements CookieJar {

    PersistentCookieStore mPersistentCookieStore;

    public OkCookieManager(PersistentCookieStore mPersistentCookieStore) {
        this.mPersistentCookieStore = mPersistentCookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list is skipped, so the store is never called for it.
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                mPersistentCookieStore.add(url, item);
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return mPersistentCookieStore.get(url);
    }
}
