/*
 * Receives log entries from KSUploader with a level, tag and numeric value.
 */
package app.upload.impl;

import com.ks.ksuploader.KSUploaderLogLevel;

/**
 * KSUploader的日志输出模块
 */
public interface UploadLogger {
    void onLog(KSUploaderLogLevel level, String tag, long value);
}
