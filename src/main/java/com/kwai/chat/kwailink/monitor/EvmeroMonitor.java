/*
 * Turns link statistics into analytics events: each callback builds a map of named fields,
 * serializes it with MapSerializer and passes it to the event service from ImSdkManager, skipping
 * the send while RuntimeManager reports the app in the background. onMonitor sends a raw monitor
 * record for every call and, through reportLoginStatus, also derives connection events from the
 * command name. onPacketData and onSendFailed report per-packet traffic and message-send outcomes.
 * init and logoff set the state that the maps carry (app id, user id, SDK version) and the count
 * of successful registrations, which decides whether a connection result counts as a first launch
 * or a reconnect. Exceptions thrown while sending events are caught and dropped.
 */
package com.kwai.chat.kwailink.monitor;

import android.os.SystemClock;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.client.LinkClientUtils;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.Request;
import com.kwai.chat.kwailink.session.SessionConst;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.utils.NetworkUtils;

import sdk.core.ImSdkManager;
import app.event2.CommonParams;
import app.event2.CustomStatEvent;
import com.middleware.sdk.core.util.MapSerializer;
import app.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

public class EvmeroMonitor implements IMonitor {

    public static final String TAG = "EvmeroMonitor";

    public static final String SDK_NAME = "link";

    /**
     * errorCode value treated as success for the socket, handshake and register commands.
     */
    public static final int LINK_SUCCESS_CODE = 0;

    /**
     * Event Name
     */
    public interface LogEventKey {
        String IMSDK_NETWORK_FLOWCOST = "IMSDK_NETWORK_FLOWCOST";
        String IMSDK_TCPLINK_LAUNCH_SUCCESS = "IMSDK_TCPLINK_LAUNCH_SUCCESS";
        String IMSDK_TCPLINK_LAUNCH_FAILED = "IMSDK_TCPLINK_LAUNCH_FAILED";
        String IMSDK_TCPLINK_RECONNECT_SUCCESS = "IMSDK_TCPLINK_RECONNECT_SUCCESS";
        String IMSDK_TCPLINK_RECONNECT_FAILED = "IMSDK_TCPLINK_RECONNECT_FAILED";
        String IMSDK_TCPLINK_MESSAGESEND_SUCCESS = "IMSDK_TCPLINK_MESSAGESEND_SUCCESS";
        String IMSDK_TCPLINK_MESSAGESEND_FAILED = "IMSDK_TCPLINK_MESSAGESEND_FAILED";
        String IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS = "IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS";
        String IMSDK_TCPLINK_SOCKET_CONNECT_FAILED = "IMSDK_TCPLINK_SOCKET_CONNECT_FAILED";
        String IMSDK_TCPLINK_MONITOR_DATA = "IMSDK_TCPLINK_MONITOR_DATA";
    }

    public interface LogParamKey {
        /**
         * Field names used as keys in each event's serialized value; a field may hold a String or
         * a number depending on the caller, for example serverLinkPort is a String in
         * reportLoginStatus but an Integer in onPacketData.
         */
        String REASON = "reason";

        String APP_ID = "appId";
        String KPN = "kpn";
        String COMMAND = "command";
        String ERROR_CODE = "errorCode";
        String TIME_COST = "timeCost";
        String PROTOCOL= "protocol";
        String SERVER_LINK_IP = "serverLinkIp";
        String SERVER_LINK_PORT = "serverLinkPort";
        String CONNECTION = "connection";
        String IM_SDK_VERSION = "imsdkVersion";
        String LINK_VERSION = "linkVersion";
        String PING_RESULT = "pingResult";

        String FROM = "from";
        String PACKET_LENGTH = "packetLength";
    }

    public String mAppId;
    public long mUserId;
    public String mImSdkVersion;
    /**
     * Sent unchanged as linkVersion in every event map.
     */
    public String mLinkVersion = "2.3.21";

    // 注册成功次数，用于区分首次建联与重连
    public int mRegisterSuccessCount = 0;

    @Override
    public void init(int appId, String sdkVersion, String appKey, long uid, String kwaiId, String ic) {
        // The app id is kept as text for getBasicLogInfoMap's fallback; sdkVersion, appKey, kwaiId
        // and ic are not stored.
        mAppId = String.valueOf(appId);
        mUserId = uid;
        mImSdkVersion = getImSdkVersion();
    }

    @Override
    public void logoff() {
        // Resetting the registration count makes the next handshake success after login count as a
        // launch again rather than a reconnect.
        mUserId = 0;
        mRegisterSuccessCount = 0;
    }

    @Override
    public void onMonitor(
        String clientIp,
        String serverIp,
        int serverPort,
        int serverType,
        String command,
        int errorCode,
        int cost,
        long seqId,
        int apnType,
        String apnName) {

        // Connection events are derived first; the raw record below is sent for every command,
        // including ones reportLoginStatus ignores.
        reportLoginStatus(command, errorCode, cost, serverIp, serverPort, serverType);

        // monitor data
        Map<String, Object> logInfoMap = getBasicLogInfoMap();
        logInfoMap.put("clientIp", clientIp);
        logInfoMap.put("serverIp", serverIp);
        logInfoMap.put("serverPort", String.valueOf(serverPort));
        logInfoMap.put("command", command);
        logInfoMap.put("errorCode", String.valueOf(errorCode));
        logInfoMap.put("cost", String.valueOf(cost));
        logInfoMap.put("seqId", String.valueOf(seqId));
        logInfoMap.put("apnType", String.valueOf(apnType));
        logInfoMap.put("apnName", apnName);
        logInfoMap.put("uid", String.valueOf(mUserId));
        // With isMaster true, protocol, serverLinkIp and serverLinkPort describe the master
        // session endpoint when one exists, alongside the raw serverIp and serverPort above.
        addServerAddress(logInfoMap, true, serverIp, serverPort, serverType);

        try {
            if (!RuntimeManager.isBackground()) {
                // Unlike reportCustomEvent, this goes through reportData with the serialized map
                // and carries no sample rate.
                ImSdkManager.getInstance().getEventService().reportData(SDK_NAME,
                    LogEventKey.IMSDK_TCPLINK_MONITOR_DATA, MapSerializer.Codec.encode(logInfoMap));
            }
        } catch (Throwable t) {
        }
    }

    // 根据命令类型上报建联相关事件
    private void reportLoginStatus(String command, int errorCode, int cost, String serverIp, int serverPort,
                                   int serverType) {
        // eventKey stays null for commands that only update state or report elsewhere, and
        // reportCustomEvent then returns without sending.
        String eventKey = null;
        Map<String, Object> logInfoMap = getBasicLogInfoMap();
        switch (command) {
            case "KwaiLink.Socket": {
                logInfoMap.put(LogParamKey.PROTOCOL, translateProtocol(serverType));
                logInfoMap.put(LogParamKey.SERVER_LINK_IP, serverIp);
                logInfoMap.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverPort));
                // Success carries the time cost and failure carries the error code, never both.
                if (errorCode == LINK_SUCCESS_CODE) {
                    logInfoMap.put(LogParamKey.TIME_COST, String.valueOf(cost));
                    eventKey = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS;
                } else {
                    logInfoMap.put(LogParamKey.ERROR_CODE, String.valueOf(errorCode));
                    eventKey = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_FAILED;
                }
                break;
            }
            case "Basic.Handshake": {
                if (errorCode == LINK_SUCCESS_CODE) {
                    // Handshake success is reported by reportTCPLinkSuccessEvent, which measures
                    // from the session open time instead of using cost.
                    reportTCPLinkSuccessEvent(serverIp, serverPort, serverType);
                }
                break;
            }
            case "KwaiLink.Session": {
                // Only errorCode 2 is reported for the session command; any other code produces no
                // event here.
                if (errorCode == 2) {
                    // pingResult is 1 when pinging the configured domain returns a positive value,
                    // otherwise 2.
                    logInfoMap.put(LogParamKey.PING_RESULT,
                        String.valueOf(NetworkUtils.ping(ConfigManager.getPingDomain()) > 0 ? 1 : 2));
                    // Uses the last connected address instead of the master one.
                    addServerAddress(logInfoMap, false, serverIp, serverPort, serverType);

                    // A failure after more than one successful registration counts as a reconnect,
                    // and with 0 or 1 as a launch, whereas reportTCPLinkSuccessEvent switches to
                    // reconnect after the first success.
                    eventKey = mRegisterSuccessCount > 1 ? LogEventKey.IMSDK_TCPLINK_RECONNECT_FAILED : LogEventKey.IMSDK_TCPLINK_LAUNCH_FAILED;
                }
                break;
            }

            case "Basic.Register": {
                if (errorCode == LINK_SUCCESS_CODE) {
                    // The count only grows until logoff resets it, and it feeds both
                    // launch-or-reconnect choices.
                    ++mRegisterSuccessCount;
                }
                break;
            }
        }

        reportCustomEvent(eventKey, "", KwaiLinkGlobal.getCommandSampleRatio(), logInfoMap);
    }

    @Override
    public void onMonitorImmediately(
        String clientIp,
        String serverIp,
        int serverPort,
        int serverType,
        String command,
        int errorCode,
        int cost,
        long seqId,
        int apnType,
        String apnName) {
        // Same as onMonitor; there is no separate immediate path.
        onMonitor(clientIp, serverIp, serverPort, serverType, command, errorCode, cost, seqId, apnType, apnName);
    }

    @Override
    public void onPacketData(PacketData data, Request request, int packageSize, boolean isSend, String serverIp,
                             int serverPort, int serverType) {
        // A send time of 0, including when there is no request, skips the message-send events
        // below.
        long requestSendTime = request != null ? request.getSentTime() : 0;
        if (data != null) {
            Map<String, Object> commandLogMap = getBasicLogInfoMap();

            // Separate copies of the base map keep the flow-cost and message-send events from
            // sharing fields.
            Map<String, Object> logInfoMap = new HashMap<>(commandLogMap);
            logInfoMap.put(LogParamKey.COMMAND, data.getCommand());
            logInfoMap.put(LogParamKey.FROM, isSend ? "sender" : "receiver"); // 发送端或接收端
            logInfoMap.put(LogParamKey.PACKET_LENGTH, String.valueOf(packageSize));
            logInfoMap.put(LogParamKey.PROTOCOL, translateProtocol(serverType));
            logInfoMap.put(LogParamKey.SERVER_LINK_IP, serverIp);
            logInfoMap.put(LogParamKey.SERVER_LINK_PORT, serverPort);
            if (request != null && request.getOpaque() != null) {
                logInfoMap.put(LogParamKey.REASON, request.getOpaque());
            }

            // IMSDK_NETWORK_FLOWCOST
            reportCustomEvent(LogEventKey.IMSDK_NETWORK_FLOWCOST, data.getSubBiz(),
                KwaiLinkGlobal.getNetworkFlowCostSampleRate(), logInfoMap);

            // IMSDK_TCPLINK_MESSAGESEND
            if (requestSendTime > 0) {
                Map<String, Object> sendLogMap = new HashMap<>(commandLogMap);
                sendLogMap.put(LogParamKey.COMMAND, data.getCommand());
                // Measured from the request's send time to this call and stored as a Long.
                sendLogMap.put(LogParamKey.TIME_COST, SystemClock.elapsedRealtime() - requestSendTime);
                sendLogMap.put(LogParamKey.PROTOCOL, translateProtocol(serverType));
                sendLogMap.put(LogParamKey.SERVER_LINK_IP, serverIp);
                sendLogMap.put(LogParamKey.SERVER_LINK_PORT, serverPort);
                if (request != null && request.getOpaque() != null) {
                    sendLogMap.put(LogParamKey.REASON, request.getOpaque());
                }

                // Success is judged from the packet's own error code; these events use the
                // three-argument reportCustomEvent, which samples with the command ratio.
                if (LinkClientUtils.isSuccessCode(data.getErrorCode())) {
                    reportCustomEvent(LogEventKey.IMSDK_TCPLINK_MESSAGESEND_SUCCESS, data.getSubBiz(), MapSerializer.Codec.encode(sendLogMap));
                } else {
                    sendLogMap.put(LogParamKey.ERROR_CODE, data.getErrorCode());
                    reportCustomEvent(LogEventKey.IMSDK_TCPLINK_MESSAGESEND_FAILED, data.getSubBiz(), MapSerializer.Codec.encode(sendLogMap));
                }
            }
        }
    }

    @Override
    public void onSendFailed(Request request, int errorCode, String serverIp, int serverPort, int serverType) {
        // A null request reports nothing.
        if (request != null) {
            Map<String, Object> commandLogMap = getBasicLogInfoMap();

            Map<String, Object> logInfoMap = new HashMap<>(commandLogMap);
            logInfoMap.put(LogParamKey.COMMAND, request.getCommand());
            logInfoMap.put(LogParamKey.ERROR_CODE, errorCode);
            logInfoMap.put(LogParamKey.PROTOCOL, translateProtocol(serverType));
            logInfoMap.put(LogParamKey.SERVER_LINK_IP, serverIp);
            logInfoMap.put(LogParamKey.SERVER_LINK_PORT, serverPort);

            if (request.getOpaque() != null) {
                logInfoMap.put(LogParamKey.REASON, request.getOpaque());
            }
            // subBiz comes from the request's packet when it has one, otherwise empty.
            reportCustomEvent(LogEventKey.IMSDK_TCPLINK_MESSAGESEND_FAILED,
                    request.getData() != null ? request.getData().getSubBiz() : "",
                MapSerializer.Codec.encode(logInfoMap));
        }
    }

    /**
     * Left empty: nothing is cleared here, unlike logoff.
     */
    @Override
    public void deleteAllData() {

    }

    /**
     * An empty or null key means no event was chosen. Otherwise the map is serialized into the
     * event value and sent with the given sample rate while the app is in the foreground.
     */
    private void reportCustomEvent(String key, String subBiz, float ratio, Map<String, Object> logInfoMap) {
        try {
            if (StringUtils2.isEmpty(key)) {
                return;
            }

            // 上报协议属性
            CustomStatEvent.Builder builder = CustomStatEvent.newBuilder();

            // 设置 CommonParams 中的字段
            CommonParams.Builder paramBuilder = CommonParams.newBuilder();
            paramBuilder.setServiceName(SDK_NAME);
            paramBuilder.setSubBiz(subBiz == null ? "" : subBiz);
            paramBuilder.setSampleRate(ratio);

            // 设置 CustomStatEvent 中的字段
            builder.setCommonParams(paramBuilder.build());
            builder.setKey(key);
            builder.setValue(MapSerializer.Codec.encode(logInfoMap));

            CustomStatEvent event = builder.build();
            if (!RuntimeManager.isBackground()) {
                ImSdkManager.getInstance().getEventService().report(event);
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Variant for callers whose map is already serialized; it always samples with the command
     * ratio and sends an empty value in place of null.
     */
    private void reportCustomEvent(String key, String subBiz, String value) {
        try {
            if (StringUtils2.isEmpty(key)) {
                return;
            }

            CustomStatEvent.Builder builder = CustomStatEvent.newBuilder();

            CommonParams.Builder paramBuilder = CommonParams.newBuilder();
            paramBuilder.setServiceName(SDK_NAME);
            paramBuilder.setSubBiz(subBiz == null ? "" : subBiz);
            paramBuilder.setSampleRate(KwaiLinkGlobal.getCommandSampleRatio());

            builder.setCommonParams(paramBuilder.build());
            builder.setKey(key);
            builder.setValue(StringUtils2.nullToEmpty(value));

            CustomStatEvent event = builder.build();
            if (!RuntimeManager.isBackground()) {
                ImSdkManager.getInstance().getEventService().report(event);
            }
        } catch (Throwable t) {
        }
    }

    private String getImSdkVersion() {
        // Returns empty when the extension map is absent, but null when the map lacks the
        // imsdkVersion entry.
        return KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap() != null ? KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().get("imsdkVersion") : "";
    }

    private void reportTCPLinkSuccessEvent(String serverIp, int serverPort, int serverType) {
        long lastRequestTime = SessionManager.getInstance().getSessionOpenStartTime();
        long timeCost = SystemClock.elapsedRealtime();
        // Nothing is reported when no session open time was recorded or the clock has not passed
        // it.
        if (lastRequestTime > 0 && timeCost > lastRequestTime) {
            // Example: a session opened at 50,000 ms elapsed and a handshake done at 50,420 give a
            // timeCost of 420.
            timeCost = timeCost - lastRequestTime;
            Map<String, Object> logInfoMap = getBasicLogInfoMap();
            logInfoMap.put(LogParamKey.TIME_COST, String.valueOf(timeCost));
            logInfoMap.put(LogParamKey.PROTOCOL, translateProtocol(serverType));
            logInfoMap.put(LogParamKey.SERVER_LINK_IP, serverIp);
            logInfoMap.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(serverPort));

            /**
             * 根据注册成功次数区分首次建联与重连
             */
            String eventKey = mRegisterSuccessCount > 0 ? LogEventKey.IMSDK_TCPLINK_RECONNECT_SUCCESS : LogEventKey.IMSDK_TCPLINK_LAUNCH_SUCCESS;
            reportCustomEvent(eventKey, "", KwaiLinkGlobal.getCommandSampleRatio(), logInfoMap);
        }
    }

    private Map<String, Object> getBasicLogInfoMap() {
        Map<String, Object> logInfoMap = new HashMap<>();
        // A zero global app id falls back to the value saved by init, so events sent before the
        // global id is set still carry one.
        logInfoMap.put(LogParamKey.APP_ID, KwaiLinkGlobal.getAppId() == 0 ? StringUtils2.nullToEmpty(mAppId) : String.valueOf(KwaiLinkGlobal.getAppId()));
        logInfoMap.put(LogParamKey.KPN, StringUtils2.nullToEmpty(KwaiLinkGlobal.getZtCommonInfo().getKpn()));
        // If init ran before the version was available, it is looked up again for each event.
        logInfoMap.put(LogParamKey.IM_SDK_VERSION, StringUtils2.isEmpty(mImSdkVersion) ? getImSdkVersion() : mImSdkVersion);
        logInfoMap.put(LogParamKey.LINK_VERSION, mLinkVersion);
        return logInfoMap;
    }

    /**
     * 将协议类型转为协议名
     *
     * @param type
     * @return
     */
    private String translateProtocol(int type) {
        String protocol = SessionConst.getProtocol(type);
        // Unknown types map to an empty string rather than null.
        return protocol == null ? "" : protocol;
    }

    /**
     * 聊天服务器地址
     *
     * @param map 日志参数
     * @param isMaster 是否使用主连接地址
     * @param ip 服务器 ip
     * @param port 服务器端口
     * @param type 服务器类型
     */
    private void addServerAddress(Map<String, Object> map, boolean isMaster, String ip, int port, int type) {
        SessionManager.Endpoint endPoint;
        // isMaster picks the endpoint that describes the server: the master session address for
        // raw monitor data, the last connected address for session failures.
        if (isMaster) {
            endPoint = SessionManager.getInstance().getMasterSessionServerAddress();
        } else {
            endPoint = SessionManager.getInstance().getLastConnectAddress();
        }

        map.put(LogParamKey.CONNECTION, isMaster ? "master" : "last");
        // Without an endpoint the caller's values are used, and the port is then stored as an
        // Integer rather than a String.
        if (endPoint != null) {
            map.put(LogParamKey.PROTOCOL, endPoint.getProtocol());
            map.put(LogParamKey.SERVER_LINK_IP, endPoint.getIp());
            map.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(endPoint.getPort()));
        } else {
            map.put(LogParamKey.PROTOCOL, translateProtocol(type));
            map.put(LogParamKey.SERVER_LINK_IP, ip);
            map.put(LogParamKey.SERVER_LINK_PORT, port);
        }
    }
}
