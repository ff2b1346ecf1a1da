package app.monitor;

import com.kuaishou.client.log.packages.nano.ClientBase;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;

/**
 * Callback sink that MonitorConfig.getListener supplies and MonitorManager keeps. It receives
 * status, main-thread blocks, exceptions, logs and events.
 */
public interface MonitorListener {
    void onPerformanceStatus(ClientBase.PerformanceMonitoringStatus status);

    void onMainThreadBlock(ClientStat.MainThreadBlockEvent event);

    void onException(Exception e);

    void onLog(String log);

    void onEvent(String eventType, String eventParams);
}
