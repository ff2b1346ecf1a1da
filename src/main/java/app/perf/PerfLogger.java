package app.perf;

import android.util.Log;

import com.kuaishou.protobuf.log.nano.ClientBase;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import g.i.e.e_2;
import app.event2.n_2;
import app.event2.q_2;

import app.monitor.MonitorListener;

/**
 * Sends structured results as serialized events and plain text as messages.
 */
public final class PerfLogger implements MonitorListener {
    public static e_2 serializer;

    static {
        g.i.e.f_2 serializerBuilder = new g.i.e.f_2();
        serializerBuilder.c();
        serializer = serializerBuilder.b();
    }

    public static PerfLogger getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final void onPerformanceStatus(ClientBase.PerformanceMonitoringStatus performanceMonitoringStatus) {
        sendPerfEvent("switch-stat", serializer.v(performanceMonitoringStatus));
    }

    @Override
    public final void onMainThreadBlock(ClientStat.MainThreadBlockEvent mainThreadBlockEvent) {
        sendPerfEvent("perf-block", serializer.v(mainThreadBlockEvent));
    }

    @Override
    public final void onException(Exception exception) {
        // Exceptions are sent at level -10 and plain logs at level 7.
        sendPerfMessage(Log.getStackTraceString(exception), -10);
    }

    @Override
    public void onLog(String str) {
        sendPerfMessage(str, 7);
    }

    @Override
    public final void onEvent(String key, String info) {
        sendPerfEvent(key, info);
    }

    /**
     * The logger is fetched again on each call. Messages and events both carry "PerfSDK" params.
     */
    public final void sendPerfMessage(String message, int level) throws IllegalStateException {
        q_2 logger = g.o.n.a.a.a().h();
        n_2.a eventBuilder = n_2.a();
        g.o.n.a.f.j_2.a paramsBuilder = g.o.n.a.f.j_2.a();
        paramsBuilder.h("PerfSDK");
        eventBuilder.c(paramsBuilder.b());
        eventBuilder.e(message);
        eventBuilder.f(level);
        logger.j(eventBuilder.b());
    }

    public static class SingletonHolder {
        public static final PerfLogger INSTANCE = new PerfLogger();

        public static PerfLogger getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The status, block and onEvent calls all end up here.
     */
    public final void sendPerfEvent(String key, String info) throws IllegalStateException {
        q_2 logger = g.o.n.a.a.a().h();
        g.o.n.a.f.l_2.a eventBuilder = g.o.n.a.f.l_2.a();
        g.o.n.a.f.j_2.a paramsBuilder = g.o.n.a.f.j_2.a();
        paramsBuilder.h("PerfSDK");
        eventBuilder.c(paramsBuilder.b());
        eventBuilder.f(info);
        eventBuilder.e(key);
        logger.h(eventBuilder.b());
    }
}
