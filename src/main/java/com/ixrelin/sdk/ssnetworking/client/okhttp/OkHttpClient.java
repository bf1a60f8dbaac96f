/*
 * Runs the SDK's Request objects on OkHttp and reports each outcome back through its Callback.
 * enqueue converts the request with buildRequest and runs it on a per-call copy of the lazily
 * built shared client. That copy's network interceptor wraps the body in ProgressResponseBody, and
 * the outcome becomes either a parsed object or an error type. Every result is posted through the
 * Platform stored in mPlatform by enqueue. cancel finds calls by tag in the shared client's
 * dispatcher.
 */
package com.ixrelin.sdk.ssnetworking.client.okhttp;

import android.content.Context;

import com.ixrelin.sdk.ssnetworking.ErrorType;
import com.ixrelin.sdk.ssnetworking.HttpClient;
import com.ixrelin.sdk.ssnetworking.HttpMethod;
import com.ixrelin.sdk.ssnetworking.HttpParams;
import com.ixrelin.sdk.ssnetworking.Platform;
import com.ixrelin.sdk.ssnetworking.callback.Callback;
import com.ixrelin.sdk.ssnetworking.request.Request;
import com.ixrelin.sdk.ssnetworking.utils.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClient extends HttpClient<okhttp3.OkHttpClient> {
    private static final String TAG = "OkHttpClient";

    /**
     * Replaced on every enqueue call; the send helpers read it when they run, and it is also
     * handed to ProgressResponseBody.
     */
    private Platform mPlatform;
    /**
     * Built once by getClient and reused; the per-call clients made with newBuilder share its
     * dispatcher and connection pool.
     */
    private okhttp3.OkHttpClient client;
    private Headers mOkHttpHeaders;
    private Context mContext;

    public OkHttpClient(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The per-call client comes from newBuilder, so it shares the base client's dispatcher. Its
     * calls therefore count against the limit of 10 set in getClient and are visible to cancel.
     * Progress is reported only as parseResponse reads the wrapped body.
     */
    @Override
    public void enqueue(Request request, Platform platform, final Callback callback) {
        this.mPlatform = platform;
        final okhttp3.Request okhttpRequest = buildRequest(request);

        // wrap the response body so that download progress is reported to the callback
        getClient().newBuilder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), callback, mPlatform))
                                .build();
                    }
                }).build().newCall(okhttpRequest).enqueue(new okhttp3.Callback() {
            // A cancelled call ends silently, with neither error nor finish. Any other I/O
            // failure, such as a timeout or refused connection, becomes a NET error followed by
            // finish.
            @Override
            public void onFailure(Call call, IOException e) {

                if (call != null && call.isCanceled()) {
                    return;
                }

                sendFailResult(callback, new com.ixrelin.sdk.ssnetworking.Error(ErrorType.NET));

                sendFinishResult(callback);
            }

            // The finally block closes the body and posts finish on every path here, including the
            // cancelled and error-status returns, so onFinish always comes after any onError or
            // onResponse from this method.
            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                try {

                    if (call != null && call.isCanceled()) {
                        return;
                    }

                    if (response == null) {
                        sendFailResult(callback, new com.ixrelin.sdk.ssnetworking.Error(ErrorType.NET));
                        return;
                    }
                    // 405 maps to METHOD_NOT_ALLOWED, any other code from 400 to 499 (for example
                    // 404) maps to URL_NOT_EXIST, and 500 to 599 maps to SERVER.
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        if (code >= 400 && code < 500) {
                            if (code == 405) {
                                sendFailResult(callback, new com.ixrelin.sdk.ssnetworking.Error(ErrorType.METHOD_NOT_ALLOWED));
                            } else {
                                sendFailResult(callback, new com.ixrelin.sdk.ssnetworking.Error(ErrorType.URL_NOT_EXIST));
                            }
                        } else if (code >= 500 && code < 600) {
                            sendFailResult(callback, new com.ixrelin.sdk.ssnetworking.Error(ErrorType.SERVER));

                        }
                        return;
                    }
                    try {
                        // contentLength is -1 when the server sends no length, and parseResponse
                        // receives it unchanged. An IOException thrown while parsing becomes a
                        // PARSE error.
                        Object object = callback.parseResponse(response.body().byteStream(), response.body().contentLength());
                        sendSuccResult(callback, object);
                    } catch (IOException e) {
                        e.printStackTrace();
                        sendFailResult(callback, new com.ixrelin.sdk.ssnetworking.Error(ErrorType.PARSE));
                    }
                } catch (Exception e) {
                    // Any other failure while parsing or handing on the result is a parse error.
                    sendFailResult(callback, new com.ixrelin.sdk.ssnetworking.Error(ErrorType.PARSE));
                }finally {

                    if (response.body() != null) {
                        response.body().close();
                    }

                    sendFinishResult(callback);
                }
            }
        });
    }


    /**
     * Each helper does nothing when the callback is null. Otherwise it hands the callback
     * invocation to mPlatform.execute instead of calling it directly on OkHttp's callback thread.
     */
    private void sendFinishResult(final com.ixrelin.sdk.ssnetworking.callback.Callback mResult) {
        if (mResult != null) {
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    mResult.onFinish();
                }
            });
        }
    }

    private void sendSuccResult(final com.ixrelin.sdk.ssnetworking.callback.Callback mResult, final Object object) {
        if (mResult != null) {
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    mResult.onResponse(object);
                }
            });
        }
    }

    private void sendFailResult(final com.ixrelin.sdk.ssnetworking.callback.Callback mResult, final com.ixrelin.sdk.ssnetworking.Error error) {
        if (mResult != null) {
            mPlatform.execute(new Runnable() {
                @Override
                public void run() {
                    mResult.onError(error);
                }
            });
        }
    }


    /**
     * Copies the headers and tag first; the body then depends on the method. POST_FILE with files
     * builds a multipart form, GET puts the params in the URL, and every other method is sent with
     * the POST verb.
     */
    private okhttp3.Request buildRequest(Request request) {
        RequestBody paramBody = null;
        String url = request.url().trim();
        HttpMethod method = request.method();
        okhttp3.Request.Builder requestBuild = new okhttp3.Request.Builder();


        Headers okhttpHeaders = null;
        HashMap<String, Object> requestHeaders = request.headers();
        if (requestHeaders != null && request.headers().size() > 0) {
            Headers.Builder builder = new Headers.Builder();
            for (Map.Entry<String, Object> item : request.headers().entrySet()) {
                // Header values of any type are stored as text through String.valueOf, so an
                // Integer 30 becomes "30".
                builder.add(item.getKey(), String.valueOf(item.getValue()));
            }
            okhttpHeaders = builder.build();
        }
        //设置header
        if (okhttpHeaders != null) {
            requestBuild.headers(okhttpHeaders);
        }
        //设置tag
        requestBuild.tag(request.tag());



        if (request.method() == HttpMethod.POST_FILE && request.files() != null) {

            // Text params become plain form parts. Each file becomes a part named by its map key,
            // carrying the file's own name and the application/octet-stream type.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (request.params() != null) {
                for (Map.Entry<String, Object> item : request.params().entrySet()) {
                    builder.addFormDataPart(item.getKey(), String.valueOf(item.getValue()));
                }
            }
            for (Map.Entry<String, File> item1 : request.files().entrySet()) {
                builder.addFormDataPart(item1.getKey(), item1.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), item1.getValue()));
            }
            RequestBody multipartBody = builder.build();
            requestBuild.url(url).post(multipartBody);

        } else {

            String methodRes = "POST";
            if (method == HttpMethod.GET) {
                methodRes = "GET";
                //get方式参数拼接在url中
                url = UrlUtils.getUrlByParams(url, request.params());
            } else {
                methodRes = "POST";
                HttpParams params = request.params();
                if (params == null) {
                    params = new HttpParams();
                }
                // a POST always gets a non-empty form body
                if (params.size() == 0) {
                    params.put("", "");
                }
                if (request.method() == HttpMethod.POST) {
                    FormBody.Builder formBuilder = new FormBody.Builder();
                    for (Map.Entry<String, Object> item : params.entrySet()) {
                        // Concatenating with "" turns a null key or value into the text null
                        // instead of throwing.
                        formBuilder.add("" + item.getKey(), "" + item.getValue());
                    }
                    paramBody = formBuilder.build();
                } else if(request.method() == HttpMethod.POST_STRING){ // post_string
                    // POST_STRING ignores the params and sends request.content() with the media
                    // type parsed from request.mediaType().
                    paramBody = RequestBody.create(MediaType.parse(request.mediaType()), request.content());
                }
            }
            requestBuild.url(url).method(methodRes, paramBody);
        }



        return requestBuild.build();
    }


    /**
     * Built only on the first call, so timeout, SSL, cookie and logger settings changed after that
     * do not reach this client. mTimeOut is read as milliseconds: 15000 gives 15 seconds each for
     * connect, read and write.
     */
    @Override
    public okhttp3.OkHttpClient getClient() {
        if (client == null) {
            okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();

            builder.connectTimeout(mTimeOut, TimeUnit.MILLISECONDS);
            builder.readTimeout(mTimeOut, TimeUnit.MILLISECONDS);
            builder.writeTimeout(mTimeOut, TimeUnit.MILLISECONDS);

            // A custom socket factory is applied only when both it and its trust manager are set.
            if (mSslSocketFactory != null && mX509TrustManager != null) {
                builder.sslSocketFactory(mSslSocketFactory, mX509TrustManager);
            }

            if (isCookiesEnabled()) {
                builder.cookieJar(new OkCookieManager(new PersistentCookieStore(mContext.getApplicationContext())));
            }
            if (getLogger() != null) {
                SimpleHttpLoggingInterceptor loggingInterceptor = new SimpleHttpLoggingInterceptor(new SimpleHttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        getLogger().log(message);
                    }
                });
                // Logs full request and response bodies through getLogger. It is an application
                // interceptor, so it runs before the progress network interceptor added in
                // enqueue.
                loggingInterceptor.setLevel(SimpleHttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(loggingInterceptor);
            }
            // Connection failures are not retried, so they go straight to onFailure.
            builder.retryOnConnectionFailure(false);
            client = builder.build();
            // Caps concurrent calls at 10 across this client and every newBuilder copy, since they
            // share the dispatcher. Further calls wait in its queue.
            client.dispatcher().setMaxRequests(10);

        }
        return client;
    }

    /**
     * Searches both the queued and the running calls of the shared dispatcher, so calls started by
     * any enqueue can match. Tags are compared with equals. A cancelled call then stops at the
     * isCanceled checks in the enqueue callbacks.
     */
    @Override
    public void cancel(Object tag) {
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag) && !call.isCanceled()) {
                call.cancel();
            }
        }

        for (Call call : getClient().dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag) && !call.isCanceled()) {
                call.cancel();
            }
        }
    }

}
