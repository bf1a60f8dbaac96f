/*
 * Carries one HTTP request's url, method, headers, tag, params, files and raw content in final
 * fields. The Builder collects these in any order, with GET as the default method. build() checks
 * only that a url was set, then hands itself to the private constructor. Maps are stored as the
 * references given, so changes a caller makes to a map after build() show in the Request.
 */
package com.ixrelin.sdk.ssnetworking.request;

import com.ixrelin.sdk.ssnetworking.HttpMethod;
import com.ixrelin.sdk.ssnetworking.HttpParams;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One request for SSNetWorking.enqueue, made with Request.Builder. The tag defaults to the
 * request itself so cancel(tag) always has a non-null tag to compare.
 */
public class Request {

    private final String mUrl;
    private final HttpMethod mMethod;
    private final HashMap<String, Object> mHeaders;
    private final Object mTag;
    private final HttpParams mParams;
    private final Map<String, File> mFiles;
    private final String mMediaType;
    private final String mContent;

    private Request(Builder builder) {
        mUrl = builder.mUrl;
        mMethod = builder.mMethod;
        mHeaders = builder.mHeaders;
        // An untagged request becomes its own tag, so two untagged requests never share a tag.
        mTag = builder.mTag != null ? builder.mTag : this;
        mParams = builder.mParams;
        mFiles = builder.mFiles;
        mMediaType = builder.mMediaType;
        mContent = builder.mContent;
    }

    public String url() {
        return mUrl;
    }

    public HttpMethod method() {
        return mMethod;
    }

    public HashMap<String, Object> headers() {
        return mHeaders;
    }

    public Object tag() {
        return mTag;
    }

    public HttpParams params() {
        return mParams;
    }

    public Map<String, File> files() {
        return mFiles;
    }

    public String mediaType() {
        return mMediaType;
    }

    public String content() {
        return mContent;
    }

    public static class Builder {
        private String mUrl;
        /**
         * GET unless method() is called, and passing null to method() leaves the method null.
         */
        private HttpMethod mMethod = HttpMethod.GET;
        private HashMap<String, Object> mHeaders;
        private Object mTag;
        private HttpParams mParams;
        private Map<String, File> mFiles;
        private String mMediaType;
        private String mContent;

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder method(HttpMethod method) {
            mMethod = method;
            return this;
        }

        public Builder headers(HashMap<String, Object> headers) {
            mHeaders = headers;
            return this;
        }

        public Builder addHeader(String key, Object value) {
            // Created only when needed, so addHeader writes into whatever map headers() last set,
            // which also changes the caller's map.
            if (mHeaders == null) {
                mHeaders = new HashMap<>();
            }
            mHeaders.put(key, value);
            return this;
        }

        public Builder tag(Object tag) {
            mTag = tag;
            return this;
        }

        public Builder params(HttpParams params) {
            mParams = params;
            return this;
        }

        public Builder files(Map<String, File> files) {
            mFiles = files;
            return this;
        }

        /**
         * Sets the media type and the raw body text together, and checks neither.
         */
        public Builder content(String mediaType, String content) {
            mMediaType = mediaType;
            mContent = content;
            return this;
        }

        public Request build() {
            // Only the url is required; every other field may stay null.
            if (mUrl == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
