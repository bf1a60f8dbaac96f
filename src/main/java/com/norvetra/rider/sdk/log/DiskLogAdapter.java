/*
 * Log adapter that writes every line, whatever its priority, to one file per day under external
 * storage. The default format joins time, priority number, tag and message with commas, e.g.
 * "<time>,6,FlashEx,x" for Logger.e("x").
 */
package com.norvetra.rider.sdk.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends each log line to the day's file in {@code <external storage>/FlashEx/log}, where the
 * log mail collects them.
 */
public class DiskLogAdapter implements LogAdapter {

    private final FormatStrategy formatStrategy;

    public DiskLogAdapter() {
        this(new FormatStrategy() {
            @Override
            public String format(int priority, String tag, String message) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                return time + "," + priority + "," + tag + "," + message;
            }
        });
    }

    public DiskLogAdapter(FormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public synchronized void log(int priority, String tag, String message) {
        // The directory is checked on every call, so deleting it while the app runs costs only one
        // mkdirs.
        File dir = new File(Environment.getExternalStorageDirectory(), "FlashEx" + File.separator + "log");
        // When the directory cannot be made, the line is dropped without a sign.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The file is opened in append mode and closed after each line. Its name follows the day,
        // so after midnight lines go to the new day's file.
        try (Writer writer = new FileWriter(new File(dir, day + ".log"), true)) {
            writer.write(formatStrategy.format(priority, tag, message));
            writer.write('\n');
        } catch (IOException ignored) {
            // A log line that can't be written is dropped.
        }
    }
}
