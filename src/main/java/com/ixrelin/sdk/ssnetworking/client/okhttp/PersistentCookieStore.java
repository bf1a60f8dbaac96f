/*
 * Keeps cookies in a ConcurrentHashMap and in a private SharedPreferences file, both under the
 * same string key host|name|domain|path. The constructor rebuilds the map from every stored entry.
 * add writes to or deletes from both stores, and get filters cookies by url while purging expired
 * ones from both in one batched edit.
 */
package com.ixrelin.sdk.ssnetworking.client.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory and in SharedPreferences, keyed by the host that set them. Expired
 * cookies are dropped when they are read.
 */
public class PersistentCookieStore {

    private static final String PREFS = "ss_cookie_prefs";
    private final SharedPreferences mPrefs;
    private final Map<String, Cookie> mCookies = new ConcurrentHashMap<>();

    public PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> item : mPrefs.getAll().entrySet()) {
            // The host is the key's text before the first '|', as key() writes it, and the stored
            // cookie string is parsed again against a plain http url for that host.
            String host = item.getKey().substring(0, item.getKey().indexOf('|'));
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(item.getValue()));
            if (cookie != null) {
                mCookies.put(item.getKey(), cookie);
            }
        }
    }

    private static String key(HttpUrl url, Cookie cookie) {
        // Because name, domain and path are all in the key, two cookies named sid with paths / and
        // /a keep separate entries, and a new cookie replaces only the one whose four parts all
        // match.
        return url.host() + "|" + cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    public void add(HttpUrl url, Cookie cookie) {
        String key = key(url, cookie);
        // A cookie whose expiry has already passed deletes the entry with the same key instead of
        // being saved.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            mCookies.remove(key);
            mPrefs.edit().remove(key).apply();
        } else {
            mCookies.put(key, cookie);
            mPrefs.edit().putString(key, cookie.toString()).apply();
        }
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        // One editor collects all removals, so the loop ends in a single apply even when nothing
        // expired.
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Iterator<Map.Entry<String, Cookie>> it = mCookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> item = it.next();
            if (item.getValue().expiresAt() < now) {
                it.remove();
                editor.remove(item.getKey());
            } else if (item.getValue().matches(url)) {
                result.add(item.getValue());
            }
        }
        editor.apply();
        return result;
    }
}
