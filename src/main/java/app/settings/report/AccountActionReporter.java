/*
 * Static helpers that each log one account or settings action as a legacy task event on the shared
 * LogManager. Every method starts from the default exposure parameters, sets a fixed session id
 * naming the action and hands the built parameters over, so no state carries between calls.
 */
package app.settings.report;

import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;

/**
 * 账号操作（注销、退出等）上报。
 */
public final class AccountActionReporter {

    public static void openPhoneNumber() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        // The session id is the only value set, so it alone tells these events apart; renaming it
        // changes what the log receives.
        builder.setSessionId("PHONE_NUMBER");
        logManager.addTaskEventLegacy(builder.build());
    }

    public static void manageAccount() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("MANAGE_ACCOUNT");
        logManager.addTaskEventLegacy(builder.build());
    }

    public static void logout() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SETTINGS_USER_LOGOUT");
        logManager.addTaskEventLegacy(builder.build());
    }

    public static void deleteAccount() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("DELETE_ACCOUNT");
        logManager.addTaskEventLegacy(builder.build());
    }

    public static void openFeedbackHelp() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SETTINGS_FEEDBACK_HELP");
        logManager.addTaskEventLegacy(builder.build());
    }

    public static void openAboutKwai() {
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("SETTINGS_ABOUT_KWAI");
        logManager.addTaskEventLegacy(builder.build());
    }
}
