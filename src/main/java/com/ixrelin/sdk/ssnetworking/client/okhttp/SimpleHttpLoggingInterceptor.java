/*
 * Logs an OkHttp call through the Logger, reading the level once per call so a setLevel made
 * during the call does not mix levels. Before proceed it logs the request line and, depending on
 * the level, the headers and body. After proceed it logs the status, elapsed time, headers and a
 * peeked body. If proceed fails, it logs the exception and rethrows it.
 */
package com.ixrelin.sdk.ssnetworking.client.okhttp;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each call through the Logger: NONE nothing, BASIC the request and status lines, HEADERS
 * also the headers, BODY also text bodies (up to 1 MiB; other bodies are left unread).
 */
public class SimpleHttpLoggingInterceptor implements Interceptor {

    private static final long MAX_BODY = 1024 * 1024;

    public enum Level {NONE, BASIC, HEADERS, BODY}

    public interface Logger {
        void log(String message);
    }

    private final Logger mLogger;
    /**
     * volatile, so a level set on one thread is seen by calls that run on other threads.
     */
    private volatile Level mLevel = Level.NONE;

    public SimpleHttpLoggingInterceptor(Logger logger) {
        mLogger = logger;
    }

    public SimpleHttpLoggingInterceptor setLevel(Level level) {
        mLevel = level == null ? Level.NONE : level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = mLevel;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level != Level.BASIC;
        boolean body = level == Level.BODY;
        mLogger.log("--> " + request.method() + " " + request.url());
        if (headers) {
            logHeaders(request.headers());
        }
        RequestBody requestBody = request.body();
        // isText treats a null content type as text, so bodies with no declared type are logged
        // too.
        if (body && requestBody != null && isText(requestBody.contentType())
                && requestBody.contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            mLogger.log(buffer.readString(charset(requestBody.contentType())));
        }
        mLogger.log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            mLogger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // The nanoTime difference divided by 1,000,000 gives whole milliseconds, e.g. 2,500,000 ns
        // becomes 2 ms.
        long ms = (System.nanoTime() - start) / 1000000L;
        mLogger.log("<-- " + response.code() + " " + response.message() + " " + response.request().url() + " (" + ms + "ms)");
        if (headers) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (body && responseBody != null && isText(responseBody.contentType())
                && responseBody.contentLength() <= MAX_BODY) {
            // peekBody copies up to MAX_BODY bytes without consuming the response, so the caller
            // can still read the body of the returned response.
            mLogger.log(response.peekBody(MAX_BODY).string());
        }
        mLogger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            mLogger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String s = type.toString().toLowerCase();
        return type.type().equals("text") || s.contains("json") || s.contains("xml")
                || s.contains("x-www-form-urlencoded") || s.contains("javascript");
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset(null);
        // Falls back to UTF-8 when the type is missing or names no charset.
        return charset == null ? Charset.forName("UTF-8") : charset;
    }
}
