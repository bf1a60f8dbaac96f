/*
 * Wraps an OkHttp response body so that reading it reports download progress to a Callback.
 * source() wraps the inner source once in a counting ForwardingSource. Each read posts onStart
 * while nothing has been counted, then posts onProgress with the fraction read; both go through
 * the given Platform. Length and content type come straight from the inner body.
 */
package com.ixrelin.sdk.ssnetworking.client.okhttp;

import com.ixrelin.sdk.ssnetworking.Platform;
import com.ixrelin.sdk.ssnetworking.callback.Callback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

class ProgressResponseBody extends ResponseBody {

    private ResponseBody responseBody;
    private Callback mListener ;
    private BufferedSource bufferedSource;
    private Platform mPlatform;

    public ProgressResponseBody(ResponseBody responseBody,Callback mListener ,Platform platform) {
        this.responseBody = responseBody;
        this.mListener = mListener;
        this.mPlatform = platform;
    }


    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }


    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }


    @Override
    public BufferedSource source() {
        // Created once and cached, so every read goes through the same counter however many times
        // source() is called.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(mySource(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source mySource(Source source){
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override public long read(Buffer sink, long byteCount) throws IOException {
                // The check runs before the read, so onStart is posted again on each read until
                // one returns bytes. A first read returning -1 leaves the counter at zero.
                if(totalBytesRead == 0L){
                    sendStart();
                }
                long bytesRead = super.read(sink, byteCount);
                // -1 marks end of stream and adds nothing. Progress is bytes read over
                // contentLength(), so 512 of 2048 gives 0.25; a body of unknown (-1) or zero length
                // reports none.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                float v = totalBytesRead * 1.0f / contentLength();
                if (contentLength() > 0) {
                    sendProgress(v);
                }
                return bytesRead;
            }
        };
    }

    /**
     * Posted on every read of a body with a known positive length, including the final -1 read,
     * which repeats the last fraction, for example 1.0.
     */
    private void sendProgress(final float progress) {
        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                mListener.onProgress(progress);
            }
        });
    }

    private void sendStart() {
        mPlatform.execute(new Runnable() {
            @Override
            public void run() {
                    if(mListener != null){
                        mListener.onStart();
                    }
            }
        });
    }


}
