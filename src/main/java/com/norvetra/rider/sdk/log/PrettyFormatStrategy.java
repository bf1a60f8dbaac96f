/*
 * Formats a line as level letter, slash and the builder's tag, then the thread name in brackets if
 * enabled and up to methodCount file:line call sites, then the message. With the defaults,
 * Logger.e("hi") on the main thread from A.kt:10, itself called from B.kt:20, gives
 * "E/PRETTY_LOGGER [main] (A.kt:10) (B.kt:20): hi".
 */
package com.norvetra.rider.sdk.log;

/**
 * A log line with its tag, optionally the thread, and the calls that led to it.
 */
public class PrettyFormatStrategy implements FormatStrategy {

    private final boolean showThreadInfo;
    private final int methodCount;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        showThreadInfo = builder.showThreadInfo;
        methodCount = builder.methodCount;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String format(int priority, String tag, String message) {
        StringBuilder sb = new StringBuilder();
        // The priority indexes LEVELS, clamped into 0..7: Log.ERROR (6) gives 'E', 0, 1 or any
        // negative value gives '?', and anything above 7 gives 'A'.
        sb.append(LEVELS.charAt(Math.max(0, Math.min(priority, LEVELS.length() - 1)))).append('/').append(this.tag);
        if (showThreadInfo) {
            sb.append(" [").append(Thread.currentThread().getName()).append(']');
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int shown = 0;
        for (StackTraceElement element : trace) {
            String cls = element.getClassName();
            // Frames of java., dalvik. and this log package are skipped, so the first frame shown
            // is the caller of Logger. Once methodCount frames are shown, the rest are skipped
            // too.
            if (shown >= methodCount || cls.startsWith("java.") || cls.startsWith("dalvik.")
                    || cls.startsWith(Logger.class.getPackage().getName())) {
                continue;
            }
            sb.append(" (").append(element.getFileName()).append(':').append(element.getLineNumber()).append(')');
            shown++;
        }
        return sb.append(": ").append(message).toString();
    }

    private static final String LEVELS = "??VDIWEA";

    public static final class Builder {
        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder showThreadInfo(boolean value) {
            showThreadInfo = value;
            return this;
        }

        public Builder methodCount(int value) {
            methodCount = value;
            return this;
        }

        public Builder tag(String value) {
            tag = value;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
