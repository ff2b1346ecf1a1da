package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.monitor.base.AbsMonitor;
import app.perf.MonitorManager;
import app.perf.PerfLogger;
import app.perf.PerfSdkInitializer;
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
}
