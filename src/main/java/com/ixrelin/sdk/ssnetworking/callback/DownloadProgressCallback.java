/*
 * Response handler that streams a body straight into a file under a given directory and name,
 * creating the directory if needed. parseResponse delegates to onFileDownload, which copies the
 * stream and then posts onComplete or onError through the Platform executor. The File is returned
 * as the parsed result.
 */
package com.ixrelin.sdk.ssnetworking.callback;

import com.ixrelin.sdk.ssnetworking.ErrorType;
import com.ixrelin.sdk.ssnetworking.Platform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class DownloadProgressCallback extends Callback<File> {

    private String mDestFileDir;
    private String mDestFileName;

    public DownloadProgressCallback(String destFileDir, String destFileName) {

        this.mDestFileDir = destFileDir;
        this.mDestFileName = destFileName;
    }

    @Override
    public File parseResponse(InputStream inputStream, long contentLength) {
        return onFileDownload(inputStream, contentLength);
    }

    /**
     * Because file is assigned before the output stream opens, the returned File is non-null even
     * when onError was posted, and it may then be partial or empty.
     */
    public File onFileDownload(InputStream inputStream, long contentLength) {

        File file = null;
        InputStream is = inputStream;
        FileOutputStream fos = null;
        try {

            File dir = new File(mDestFileDir);

            if (!dir.exists()) {
                // The result of mkdirs is not checked; if it fails, the FileOutputStream below
                // throws FileNotFoundException, which maps to FILE_NOT_FOUND.
                dir.mkdirs();
            }

            file = new File(dir, mDestFileName);
            fos = new FileOutputStream(file);

            byte[] buf = new byte[2048];
            int len = 0;
            // Copies in 2048-byte chunks until read returns -1, so a zero-length body yields an
            // empty file and still reaches onComplete.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            // 下载完成后在主线程回调 onComplete
            sendEvent(new Runnable() {
                @Override
                public void run() {
                    onComplete();
                }
            });

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Opening the target failed, for example because of a bad path or missing write
            // permission.
            sendEvent(new Runnable() {
                @Override
                public void run() {
                    onError(new com.ixrelin.sdk.ssnetworking.Error(ErrorType.FILE_NOT_FOUND));
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            // Any other read or write failure during the copy is reported as NET.
            sendEvent(new Runnable() {
                @Override
                public void run() {
                    onError(new com.ixrelin.sdk.ssnetworking.Error(ErrorType.NET));
                }
            });
        } finally {

            // The caller's input stream is closed here as well, so it must not be read again after
            // parseResponse returns. Exceptions while closing are swallowed.
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {

            }
        }


        return file;
    }

    private void sendEvent(Runnable runnable) {
        Platform.get().execute(runnable);
    }


    /**
     * Runs through the Platform executor once the whole body is written and flushed.
     */
    public abstract void onComplete();
}
