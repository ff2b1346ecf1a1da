package lib.sdk.exception;

import com.kwai.breakpad.message.ExceptionMessage;

import java.io.File;

/** Stand-in for the crash SDK's hooks around a crash: fill its record, and the dump's steps. */
public interface ExceptionListener {
    ExceptionMessage onException(Throwable throwable, ExceptionMessage message);

    void beforeDump(File file);

    void afterDump(File file);

    void captureScreenshot(File file);

    void onDumpUploaded(File file);
}
