/*
 * Logs the outcome of a post task as one event. The task id, cost, failure detail and type go into
 * a JSON extras string, which is wrapped in an exposure event under a fixed session id and handed
 * to the shared log manager.
 */
package app.publish;

import app.debug.params.ExposureParams;
import app.evmero.log.LogManager;
import app.realtimelog.cache.JsonParams;

public final class PostStatusLogger {
    public static void logPostStatus(String taskId, Long cost, String errorMessage, String type, int errorCode) {
        JsonParams.Builder builder = JsonParams.newBuilder();
        builder.put("task_id", taskId);
        builder.put("cost", cost);
        builder.put("fail_detail", errorMessage);
        builder.put("type", type);
        JsonParams check = builder.build();
        ExposureParams.ExposureParamsBuilder paramsBuilder = ExposureParams.defaultBuilder();
        paramsBuilder.setExtrasJson(check.toString());
        paramsBuilder.setSessionId("VIDEO_POST_STATUS");
        // The error code goes in the position field, not in the JSON extras.
        paramsBuilder.setPosition(errorCode);
        ExposureParams params = paramsBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(params);
    }
}
