/*
 * Builds analytics events for message screens. Each log method puts one or two string fields into
 * JsonParams and attaches them as extras. They go either on an ActionPayload sent through
 * addShowEventLegacy or on an ExposureParams sent through addTaskEventLegacy, under a fixed tag or
 * session id. getMessageType and getLinkUrl supply the fields for the two official-message events.
 */
package message.tracking;

import com.dalrario.kwik.module.impl.message.msgtype.LinkMsg;
import com.kwai.imsdk.msg.TextMsg;

import app.realtimelog.cache.JsonParams;
import app.message.link.MessageLinkHelper;
import app.core.im.task.Message2;
import app.core.im.task.VideoMessage;
import app.evmero.log.LogManager;
import app.debug.params.ActionPayload;
import app.debug.params.ExposureParams;

/**
 * 消息埋点
 */
public final class MessageTracker {

    /**
     * The first matching check wins, and anything unmatched is "OTHER". A VideoMessage is reported
     * as "PHOTO" and a LinkMsg as "PHOTO_TEXT".
     */
    public static String getMessageType(Message2 message) {
        if (message instanceof TextMsg) {
            return "TEXT";
        } else if (message instanceof VideoMessage) {
            return "PHOTO";
        } else if (message instanceof LinkMsg) {
            return "PHOTO_TEXT";
        }
        return "OTHER";
    }

    /**
     * Parses the extra info up to three times. When the info or its action is missing, the result
     * is an empty string rather than null.
     */
    public static String getLinkUrl(Message2 message) {
        if (MessageLinkHelper.parseExtraInfo(message) != null &&
                MessageLinkHelper.parseExtraInfo(message).mAction != null) {
            return MessageLinkHelper.parseExtraInfo(message).mAction.url;
        }
        return "";
    }

    /**
     * Sends a show event tagged "SHOW_MESSAGE" whose extras carry author_id set to target.
     */
    public static void logShowMessage(String target) {
        JsonParams.Builder paramsBuilder = JsonParams.newBuilder();
        paramsBuilder.put("author_id", target);
        JsonParams params = paramsBuilder.build();
        ActionPayload.ActionPayloadBuilder payloadBuilder = ActionPayload.defaultBuilder();
        payloadBuilder.setTag("SHOW_MESSAGE");
        payloadBuilder.setExtrasJson(params.toString());
        ActionPayload payload = payloadBuilder.build();
        LogManager.getInstance().addShowEventLegacy(payload);
    }

    // 官方消息统计
    public static void logOfficialMessage(Message2 message) {
        // Carries the same fields as logOfficialMessageStat, but as a task event with session id
        // "OFFICIAL_MESSAGE" rather than a show event with that tag.
        JsonParams.Builder paramsBuilder = JsonParams.newBuilder();
        paramsBuilder.put("type", getMessageType(message));
        paramsBuilder.put("link_url", getLinkUrl(message));
        JsonParams params = paramsBuilder.build();
        ExposureParams.ExposureParamsBuilder payloadBuilder = ExposureParams.defaultBuilder();
        payloadBuilder.setSessionId("OFFICIAL_MESSAGE");
        payloadBuilder.setExtrasJson(params.toString());
        ExposureParams payload = payloadBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(payload);
    }

    // 官方消息统计
    public static void logOfficialMessageStat(Message2 message) {
        JsonParams.Builder paramsBuilder = JsonParams.newBuilder();
        paramsBuilder.put("type", getMessageType(message));
        paramsBuilder.put("link_url", getLinkUrl(message));
        JsonParams params = paramsBuilder.build();
        ActionPayload.ActionPayloadBuilder payloadBuilder = ActionPayload.defaultBuilder();
        payloadBuilder.setTag("OFFICIAL_MESSAGE");
        payloadBuilder.setExtrasJson(params.toString());
        ActionPayload payload = payloadBuilder.build();
        LogManager.getInstance().addShowEventLegacy(payload);
    }

    /**
     * Same shape as logInformUser; only the session id differs.
     */
    public static void logPullToBacklist(String target) {
        JsonParams.Builder paramsBuilder = JsonParams.newBuilder();
        paramsBuilder.put("author_id", target);
        JsonParams params = paramsBuilder.build();
        ExposureParams.ExposureParamsBuilder payloadBuilder = ExposureParams.defaultBuilder();
        payloadBuilder.setSessionId("PULL_TO_BACKLIST");
        payloadBuilder.setExtrasJson(params.toString());
        ExposureParams payload = payloadBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(payload);
    }

    public static void logInformUser(String target) {
        JsonParams.Builder paramsBuilder = JsonParams.newBuilder();
        paramsBuilder.put("author_id", target);
        JsonParams params = paramsBuilder.build();
        ExposureParams.ExposureParamsBuilder payloadBuilder = ExposureParams.defaultBuilder();
        payloadBuilder.setSessionId("INFORM_USER");
        payloadBuilder.setExtrasJson(params.toString());
        ExposureParams payload = payloadBuilder.build();
        LogManager.getInstance().addTaskEventLegacy(payload);
    }
}
