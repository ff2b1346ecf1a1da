/*
 * Callbacks for performance status, main-thread block events, exceptions, log lines and typed
 * events; MonitorManager keeps the one supplied by config.
 */
package app.monitor;

import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

public interface MonitorListener {
    void onPerformanceStatus(ClientBase.PerformanceMonitoringStatus status);

    void onMainThreadBlock(ClientStat.MainThreadBlockEvent event);

    void onException(Exception e);

    void onLog(String log);

    void onEvent(String eventType, String eventParams);
}
