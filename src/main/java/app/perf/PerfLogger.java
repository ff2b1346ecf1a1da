/*
 * Implements MonitorListener by turning each callback into an event on the event logger from
 * ImSdkManager, tagged with service name PerfSDK. Status and block events become custom stat
 * events with a fixed key and a Gson JSON value. Exceptions and log text become exception events
 * whose type code marks the source: -10 for exceptions and 7 for logs.
 */
package app.perf;

import android.util.Log;

import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.event2.CommonParams;
import app.event2.CustomStatEvent;
import app.event2.EventLogger;
import app.event2.ExceptionEvent;
import sdk.core.ImSdkManager;

import app.monitor.MonitorListener;

public final class PerfLogger implements MonitorListener {
    public static Gson serializer;

    static {
        GsonBuilder serializerBuilder = new GsonBuilder();
        serializerBuilder.disableHtmlEscaping();
        serializer = serializerBuilder.create();
    }

    public static PerfLogger getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final void onPerformanceStatus(ClientBase.PerformanceMonitoringStatus performanceMonitoringStatus) {
        sendPerfEvent("switch-stat", serializer.toJson(performanceMonitoringStatus));
    }

    @Override
    public final void onMainThreadBlock(ClientStat.MainThreadBlockEvent mainThreadBlockEvent) {
        sendPerfEvent("perf-block", serializer.toJson(mainThreadBlockEvent));
    }

    @Override
    public final void onException(Exception exception) {
        sendPerfMessage(Log.getStackTraceString(exception), -10);
    }

    @Override
    public void onLog(String log) {
        sendPerfMessage(log, 7);
    }

    @Override
    public final void onEvent(String key, String info) {
        sendPerfEvent(key, info);
    }

    /**
     * Creates fresh common params and a fresh event on each call, so no builder state is shared
     * between callers.
     */
    public final void sendPerfMessage(String message, int level) throws IllegalStateException {
        EventLogger logger = ImSdkManager.getInstance().getEventLogger();
        ExceptionEvent.ExceptionEventBuilder eventBuilder = ExceptionEvent.newBuilder();
        CommonParams.CommonParamsBuilder paramsBuilder = CommonParams.newBuilder();
        paramsBuilder.setServiceName("PerfSDK");
        eventBuilder.setCommonParams(paramsBuilder.build());
        eventBuilder.setMessage(message);
        eventBuilder.setExceptionType(level);
        logger.logExceptionEvent(eventBuilder.build());
    }

    /**
     * Holder idiom: the single PerfLogger is created when getInstance first loads this class, and
     * class initialization makes that thread-safe.
     */
    public static class SingletonHolder {
        public static final PerfLogger INSTANCE = new PerfLogger();

        public static PerfLogger getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Same flow as sendPerfMessage, but as a custom stat event: key names the event (switch-stat,
     * perf-block or an OomUtil tag), and info carries the payload.
     */
    public final void sendPerfEvent(String key, String info) throws IllegalStateException {
        EventLogger logger = ImSdkManager.getInstance().getEventLogger();
        CustomStatEvent.CustomStatEventBuilder eventBuilder = CustomStatEvent.newBuilder();
        CommonParams.CommonParamsBuilder paramsBuilder = CommonParams.newBuilder();
        paramsBuilder.setServiceName("PerfSDK");
        eventBuilder.setCommonParams(paramsBuilder.build());
        eventBuilder.setValue(info);
        eventBuilder.setKey(key);
        logger.logCustomStatEvent(eventBuilder.build());
    }
}
