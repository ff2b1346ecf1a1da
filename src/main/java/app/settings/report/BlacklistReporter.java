/*
 * Static helpers that log when a user is added to or removed from the blacklist. Each builds a
 * legacy task event on the shared LogManager from the default exposure parameters, with a fixed
 * session id.
 */
package app.settings.report;

import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.proto.client.log.nano.event.stat.StatEvent;

/**
 * 黑名单操作上报。
 */
public final class BlacklistReporter {

    public static void reportPullToBlacklist() {
        StatEvent event = new StatEvent();
        event.category = 1;
        event.eventCode = 808;
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("PULL_TO_BLACKLIST");
        // Each call builds and hands over a new parameter object, so repeated actions log repeated
        // events.
        logManager.addTaskEventLegacy(builder.build());
    }

    public static void reportRemoveFromBlacklist() {
        StatEvent event = new StatEvent();
        event.category = 1;
        event.eventCode = 1211;
        LogManager logManager = LogManager.getInstance();
        ExposureParams.ExposureParamsBuilder builder = ExposureParams.defaultBuilder();
        builder.setSessionId("REMOVE_FROM_BLACKLIST");
        logManager.addTaskEventLegacy(builder.build());
    }
}
