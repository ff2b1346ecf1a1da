/*
 * Static helpers that log privacy setting changes as legacy task events. Each starts from the
 * default exposure parameters, sets a session id naming the setting, and attaches the new value as
 * JSON extras.
 */
package app.settings.report;

import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.realtimelog.cache.JsonParams;

/**
 * 隐私设置操作上报。
 */
public final class PrivacySettingsReporter {

    public static void setPrivacyAccount(boolean on) {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SET_PRIVACY_ACCOUNT");
        JsonParams.Builder extras = JsonParams.newBuilder();
        // Toggles are logged as text: true becomes status CHECKED and false becomes UNCHECKED.
        extras.put("status", on ? "CHECKED" : "UNCHECKED");
        // The extras are serialized to a JSON string before being attached.
        builder.setExtrasJson(extras.build().toString());
        logManager.addTaskEventLegacy(builder.build());
    }

    public static void setCommentsRestriction(boolean on) {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SET_COMMENTS_RESTRICTION");
        JsonParams.Builder extras = JsonParams.newBuilder();
        extras.put("status", on ? "CHECKED" : "UNCHECKED");
        builder.setExtrasJson(extras.build().toString());
        logManager.addTaskEventLegacy(builder.build());
    }

    public static void setWhoCanMessageMe(int type) {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SET_WHO_CAN_MESSAGE_ME");
        JsonParams.Builder extras = JsonParams.newBuilder();
        // The message type int is put as-is under messageType, with no mapping to text as the
        // toggles have.
        extras.put("messageType", type);
        builder.setExtrasJson(extras.build().toString());
        logManager.addTaskEventLegacy(builder.build());
    }
}
