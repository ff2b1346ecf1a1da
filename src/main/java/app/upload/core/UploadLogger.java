/*
 * Routes upload logging to one shared static sink; installSink also turns on debug-level logging
 * in the uploader library and forwards each library log message to that sink as an info line.
 */
package app.upload.core;

import com.ks.ksuploader.KSUploader;
import com.ks.ksuploader.KSUploaderLogLevel;

public class UploadLogger {
    public static UploadLogSink sink = null;
    public static int logLevel = 1;

    public static void installSink(UploadLogSink cb) {
        sink = cb;
        KSUploader.setLogLevel(KSUploaderLogLevel.KSUploaderLogLevel_Debug);
        KSUploader.setLogListener(new KSUploader.LogListener() {

            @Override
            public void onLog(KSUploaderLogLevel level, String msg, long time) {
                // The sink is read when each message arrives, so the listener forwards to
                // whichever sink is installed at that moment.
                UploadLogger.getSink().info("KSUploaderKit-RickonLog", msg);
            }
        });

    }

    public static UploadLogSink getSink() {
        return sink;
    }

    public static void logInfo(String tag, String msg) {
        // Without an installed sink, the message is not written anywhere.
        if (sink != null) {
            sink.info(tag, msg);
        } else {
            int level = logLevel;
        }
    }

    public static void logError(String tag, String msg) {
        if (sink != null) {
            sink.error(tag, msg, null);
        } else {
            int level = logLevel;
        }
    }

}
