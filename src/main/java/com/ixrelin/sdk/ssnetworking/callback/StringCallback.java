package com.ixrelin.sdk.ssnetworking.callback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public abstract class StringCallback extends Callback<String> {


    @Override
    public String parseResponse(InputStream inputStream, long contentLength) throws IOException {

        StringBuilder sb = new StringBuilder();
        BufferedReader reader;
        try {
            // The body is always decoded as UTF-8, whatever charset the server declares.
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            // Read as characters, so line breaks are kept: "a\nb" comes back as "a\nb".
            char[] buffer = new char[2048];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, read);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A body cut off while reading is a failure, not a shorter text.
            throw e;
        } finally {

            try {
                // The input stream is closed here even when reading failed.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return sb.toString();
    }
}
