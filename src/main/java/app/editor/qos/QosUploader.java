package app.editor.qos;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.custom.nano.VpStatEventProto;
import com.kwai.video.editorsdk2.PreviewPlayerQosInfo;

import java.util.Map;

import app.event2.CommonParams;
import app.event2.CustomProtoEvent;
import app.event2.EventLogger;
import sdk.core.ImSdkManager;

/**
 * Sends a preview player's QoS as a "vp_stat_event" custom event of the clip kit (service
 * "ksclipkit"): the report of a released player (type 7, or 8 when it ended in an error) and its
 * realtime statistics while it plays. The project id is the event's session.
 */
public final class QosUploader {
    public static final int TYPE_RELEASE = 7;
    public static final int TYPE_RELEASE_WITH_ERROR = 8;

    private QosUploader() {}

    public static void upload(int type, String projectId, QosTask task) {
        JsonObject content = task.toJson();
        content.addProperty("type", type);
        send("VP_PREVIEW_QOS", projectId, content.toString());
    }

    public static void uploadRealtimeStats(String projectId, PreviewPlayerQosInfo info, QosContext qosContext) {
        JsonObject content = new JsonObject();
        content.add("stats", new Gson().toJsonTree(info));
        addContext(content, qosContext);
        send("VP_PREVIEW_REALTIME_QOS", projectId, content.toString());
    }

    /** The page that opened the player and its extra parameters, when it has a context. */
    static void addContext(JsonObject content, QosContext qosContext) {
        if (qosContext == null) {
            return;
        }
        content.addProperty("page", qosContext.pageName);
        if (qosContext.extraParams != null) {
            for (Map.Entry<String, String> param : qosContext.extraParams.entrySet()) {
                content.addProperty(param.getKey(), param.getValue());
            }
        }
    }

    private static void send(String action, String projectId, String content) {
        EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();
        if (eventLogger == null) {
            return;
        }
        VpStatEventProto.VpStatEvent statEvent = new VpStatEventProto.VpStatEvent();
        statEvent.elementAction = action;
        statEvent.sessionId = projectId;
        statEvent.contentPackage = content;
        CustomProtoEvent.CustomProtoEventBuilder builder = CustomProtoEvent.newBuilder();
        builder.setType("vp_stat_event");
        builder.setPayload(MessageNano.toByteArray(statEvent));
        CommonParams.CommonParamsBuilder paramsBuilder = CommonParams.newBuilder();
        paramsBuilder.setRealtime(true);
        paramsBuilder.setServiceName("ksclipkit");
        paramsBuilder.setSubBiz("KSClipKit");
        builder.setCommonParams(paramsBuilder.build());
        eventLogger.logCustomProtoEvent(builder.build());
    }
}
