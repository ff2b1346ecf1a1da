/*
 * Posts exposure events for the SMS code screen under session id INPUT_SMS_AUTHENTICATION_CODE,
 * carrying the caller's position and no extras.
 */
package g.m.d.f1.analytics;

import app.evmero.log.LogManager;
import app.debug.params.ExposureParams;

public final class SmsCodeStatistics {
    public static void logSmsCodeInput(int position) {
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("INPUT_SMS_AUTHENTICATION_CODE");
        builder.setPosition(position);
        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }

    /**
     * Builds exactly the same event as logSmsCodeInput, so the two calls give the same session id
     * and position.
     */
    public static void logSmsCodeRetry(int position) {
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("INPUT_SMS_AUTHENTICATION_CODE");
        builder.setPosition(position);
        ExposureParams params = builder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }
}
