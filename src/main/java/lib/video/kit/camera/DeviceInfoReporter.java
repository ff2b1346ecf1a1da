/*
 * Sends video recording QoS data together with a snapshot of the device's hardware as a realtime
 * custom protobuf event through the SDK event logger. reportRecordStat wraps the QoS string with
 * the JSON from collectDeviceInfo, and sendStatEvent packs that into a VpStatEvent and logs it.
 */
package lib.video.kit.camera;

import com.google.gson.JsonObject;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.log.event.custom.nano.VpStatEventProto;

import lib.video.kit.camera.util.DeviceInfo;
import sdk.core.ImSdkManager;
import app.event2.CommonParams;
import app.event2.CustomProtoEvent;
import app.event2.EventLogger;

/**
 * 设备信息。通过qos上报
 *
 */

public class DeviceInfoReporter {
    /**
     * Screen size, CPU, SoC and board values come from DeviceInfo, with null passed where an
     * argument is taken.
     */
    public static String collectDeviceInfo() {
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.addProperty("screenWidth", DeviceInfo.getScreenWidth(null));
        deviceInfo.addProperty("screenHeight", DeviceInfo.getScreenHeight(null));
        deviceInfo.addProperty("cpuCoreCount", DeviceInfo.getCpuCoreCount());
        deviceInfo.addProperty("cpuMaxFrequency", DeviceInfo.getCpuMaxFrequency());
        deviceInfo.addProperty("socName", DeviceInfo.getSocName(null));
        deviceInfo.addProperty("boardPlatform", DeviceInfo.getBoardPlatform());

        long totalRam = DeviceInfo.getTotalMemory();
        // Positive sizes are shifted right by 20, dividing by 1,048,576, so 4,294,967,296 becomes
        // 4096. Zero and negative values pass through unchanged.
        deviceInfo.addProperty("memoryTotalSize", totalRam > 0 ? totalRam >> 20 : totalRam);
        long availableRam = DeviceInfo.getAvailableMemory(null);
        deviceInfo.addProperty("memoryAvailableSize", availableRam > 0 ? availableRam >> 20 : availableRam);
        long totalRom = DeviceInfo.getTotalRom();
        deviceInfo.addProperty("romTotalSize", totalRom > 0 ? totalRom >> 20 : totalRom);
        long availableRom = DeviceInfo.getAvailableRom();
        deviceInfo.addProperty("romAvailableSize", availableRom > 0 ? availableRom >> 20 : availableRom);
        return deviceInfo.toString();
    }

    /**
     * 上报视频录制qos信息
     */
    public static void reportRecordStat(String qos, String sessionId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("qos", qos);
        // The device info is added as a JSON string, not as an object, so it sits inside the outer
        // JSON as escaped text.
        jsonObject.addProperty("deviceInfo", collectDeviceInfo());
        sendStatEvent("VP_RECORD", sessionId, jsonObject.toString());
    }

    /**
     * The action, session ID and content go into a VpStatEvent, which is serialised to bytes as
     * the payload of a custom event of type "vp_stat_event". Common params mark it realtime and
     * give the service name before it goes to the event logger.
     */
    public static void sendStatEvent(String action, String sessionId, String contentPackage) {
        final VpStatEventProto.VpStatEvent statEvent = new VpStatEventProto.VpStatEvent();
        statEvent.elementAction = action;
        statEvent.sessionId = sessionId;
        statEvent.contentPackage = contentPackage;
        EventLogger eventLogger = ImSdkManager.getInstance().getEventLogger();

        CustomProtoEvent.CustomProtoEventBuilder eventBuilder = CustomProtoEvent.newBuilder();
        eventBuilder.setType("vp_stat_event");
        eventBuilder.setPayload(MessageNano.toByteArray(statEvent));

        CommonParams.CommonParamsBuilder commonParamBuilder =
                CommonParams.newBuilder();
        commonParamBuilder.setRealtime(true);
        commonParamBuilder.setServiceName("kscamerakit");
        eventBuilder.setCommonParams(commonParamBuilder.build());
        eventLogger.logCustomProtoEvent(eventBuilder.build());
    }
}
