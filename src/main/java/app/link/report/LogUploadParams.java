/*
 * Parameter type for LogReportManager.setUploadParams, built from a log key prefix and an
 * UploadSpeedLimit.
 */
package app.link.report;

import com.kwai.chat.sdk.logreport.config.UploadSpeedLimit;

/**
 * 日志上报参数
 *
 */
public class LogUploadParams {

    public LogUploadParams(String logKeyPrefix, UploadSpeedLimit speedLimit) {
        UploadSpeedLimit defaultSpeedLimit = UploadSpeedLimit.LIMIT_NORMAL_S;
    }
}
