package com.ixrelin.sdk.ssnetworking.callback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public abstract class StringCallback extends Callback<String> {


    @Override
    public String parseResponse(InputStream inputStream, long contentLength) {

        StringBuilder sb = new StringBuilder();
        BufferedReader reader;
        try {
            // The body is always decoded as UTF-8, whatever charset the server declares.
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {

                // readLine drops line breaks, so "a\nb" comes back as "ab".
                sb.append(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                // The input stream is closed here even when reading failed.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // After an IOException this returns only the text read so far, which may be empty.
        return sb.toString();
    }
}
