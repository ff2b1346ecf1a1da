package lib.sdk.exception;

import com.kwai.breakpad.message.ExceptionMessage;

import io.reactivex.Observable;

import java.io.File;

/**
 * Stand-in for the crash SDK's report channel (the SDK is no registry's): the app implements it
 * to send a crash record as an event, keep logs, and upload a dump's files from its upload folder.
 */
public interface Uploader {
    Observable<Boolean> uploadFile(File zipLog, String name);

    void debugLog(String tag, String content);

    void log(String tag, String content);

    File getUploadDir();

    void report(ExceptionMessage message);
}
