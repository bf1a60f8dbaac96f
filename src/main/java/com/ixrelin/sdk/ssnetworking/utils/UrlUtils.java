/*
 * Builds a url by appending each HttpParams entry as an encoded key=value pair, choosing the first
 * separator from what the url already ends with or contains.
 */
package com.ixrelin.sdk.ssnetworking.utils;

import com.ixrelin.sdk.ssnetworking.HttpParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtils {

    /**
     * Appends params to url as a URL-encoded query, after '?' or '&' as the url needs.
     */
    public static String getUrlByParams(String url, HttpParams params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // A url with no '?' gets '?'. One ending in '?' or '&' gets no separator, marked by 0. Any
        // other url gets '&'. For example, a?x=1 with b=2 becomes a?x=1&b=2.
        char sep = url.indexOf('?') < 0 ? '?' : (url.endsWith("?") || url.endsWith("&") ? 0 : '&');
        for (Map.Entry<String, Object> item : params.entrySet()) {
            if (sep != 0) {
                sb.append(sep);
            }
            sb.append(encode(item.getKey())).append('=').append(encode(String.valueOf(item.getValue())));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
