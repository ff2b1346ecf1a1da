/*
 * Process-wide logger that turns exceptions into one string and forwards key/value pairs to a
 * static Uploader. The single instance comes from a lazily loaded holder class. Its constructor
 * installs the uploader, so record only works after getInstance or the constructor has run at
 * least once; until then logger is null.
 */
package app.debug;

import com.kwai.breakpad.message.ExceptionMessage;

import app.crash.ApmCrashReporter;
import lib.sdk.exception.Uploader;

import java.io.File;

public class DebugLogger {

    public static Uploader logger;

    public StringBuffer buffer = new StringBuffer();

    public static class LoggerHolder {
        public static final DebugLogger INSTANCE = new DebugLogger();

        public static DebugLogger getInstance() {
            return INSTANCE;
        }

    }

    public static DebugLogger getInstance() {
        return LoggerHolder.getInstance();
    }

    /**
     * Null exceptions are ignored. The text is the exception's toString followed by each stack
     * frame, with every piece ending in "##". The whole buffer is then recorded under key.
     */
    public void logException(String key, Exception e) {
        if (e == null) {
            return;
        }

        if (buffer != null) {
            buffer.append(e.toString()).append("##");
            for (StackTraceElement element : e.getStackTrace()) {
                buffer.append(element.toString()).append("##");
            }
            record(key, buffer.toString());
        }
    }

    public DebugLogger() {
        initLogger();
    }

    public final void initLogger() {
        logger = new ApmCrashReporter.ExceptionUploader() {
            @Override
            public void report(ExceptionMessage exceptionMessage) {

            }

            @Override
            public File getUploadDir() {
                return null;
            }
        };
    }

    public void log(String value) {
        record("apm_logger", value);
    }

    public void record(String key, String value) {
        String logString = "key:" + key + " value:" + value;
        logger.log(key, value);
    }
}
