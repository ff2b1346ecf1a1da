package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import app.evmero.log.LogManager;
import app.monitor.base.AbsMonitor;
import app.perf.MonitorManager;
import app.perf.PerfLogger;
import app.perf.PerfSdkInitializer;
import kuaishou.perf.oom.OOMTrackMonitor;
import perf.common.ConfigPrefs;

@RunWith(RobolectricTestRunner.class)
public class PerformanceInitModuleTest {

    @Test
    public void theStartPreparesTheMonitorsWithTheirRatiosAndStartsThem() {
        // the app's start ran the module
        RuntimeEnvironment.getApplication();

        assertTrue(PerfSdkInitializer.getInstance().initStarted);
        Map<String, AbsMonitor> monitors = new HashMap<>();
        for (AbsMonitor monitor : MonitorManager.initedMonitors) {
            monitors.put(monitor.getMonitorName(), monitor);
        }
        assertEquals(3, monitors.size());
        AbsMonitor block = monitors.get("MainThreadBlockDetector");
        // every monitor samples at the app's sample ratio, the block monitor's stored switch ratio
        assertEquals(ConfigPrefs.getBlockMonitorSwitchRatio(), block.getRatio(), 0f);
        assertEquals(ConfigPrefs.getBlockMonitorSwitchRatio(), monitors.get("OOMTrackMonitor").getRatio(), 0f);
        assertEquals(1f, monitors.get("CrashMonitor").getRatio(), 0f);
        assertSame(block, MonitorManager.getInstance().getMainMonitor());
        // what the monitors find goes to the app's event log
        assertSame(PerfLogger.getInstance(), app.monitor.MonitorManager.getInstance().getMonitorListener());
    }

    @Test
    public void theHeapReportGivesTheHeapLimit() {
        RuntimeEnvironment.getApplication();
        // with no log service the report waits in the log's queue, where the test reads it
        LogManager logManager = LogManager.getInstance();
        logManager.service = null;
        OOMTrackMonitor oom = null;
        for (AbsMonitor monitor : MonitorManager.initedMonitors) {
            if (monitor instanceof OOMTrackMonitor) {
                oom = (OOMTrackMonitor) monitor;
            }
        }
        // the monitor starts its tracker, and the heap stays over its threshold
        oom.scheduleCheck();
        oom.oomTracker.onThreshold("heap");
        shadowOf(logManager.mainHandler.getLooper()).idle();

        String report = logManager.pendingEvents.stream().map(p -> p.first.statPackage)
                .filter(p -> p != null && p.exceptionEvent != null && p.exceptionEvent.message.contains("maxHeapSize"))
                .reduce((first, last) -> last).get().exceptionEvent.message;
        assertEquals(Runtime.getRuntime().maxMemory(),
                JsonParser.parseString(report).getAsJsonObject().get("maxHeapSize").getAsLong());
    }
}
