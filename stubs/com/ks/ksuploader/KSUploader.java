package com.ks.ksuploader;

/**
 * Stand-in for the native file uploader's global settings: the log level and where its log lines
 * go. The stand-in uploads nothing, so it only keeps them.
 */
public final class KSUploader {
    private static volatile KSUploaderLogLevel logLevel = KSUploaderLogLevel.KSUploaderLogLevel_Warn;
    private static volatile LogListener logListener;

    private KSUploader() {
    }

    public interface LogListener {
        void onLog(KSUploaderLogLevel level, String message, long size);
    }

    public static void setLogLevel(KSUploaderLogLevel level) {
        logLevel = level;
    }

    public static KSUploaderLogLevel getLogLevel() {
        return logLevel;
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }
}
