/*
 * Registers crash monitoring as a monitor module and, when the perf config allows it, starts
 * ApmCrashReporter with a MonitorConfig built from that config's fields.
 */
package app.crash;

import app.monitor.base.AbsMonitor;
import app.monitor.base.MonitorSettings;
import app.perf.MonitorManager;
import app.perf.PerfConfig;

import perf.common.DeviceUtil;

import kuaishou.perf.sdk.DefaultInitilizer;

public class CrashMonitorModule extends AbsMonitor {
    public static void register() {
        MonitorManager.registerMonitor(new CrashMonitorModule());
    }

    @Override
    public String getMonitorName() {
        return "CrashMonitor";
    }

    /**
     * Always reports itself as not configured; crash monitoring starts only through matchConfig.
     */
    @Override
    public boolean isConfigured() {
        return false;
    }

    /**
     * Starts the reporter only when the global perf config exists and enableBitmap is set, and
     * returns whether it did. Repeated matches are harmless because start ignores later calls.
     */
    @Override
    public boolean matchConfig(MonitorSettings settings) {
        PerfConfig config = DefaultInitilizer.b;
        if (config != null && config.enableBitmap) {
            MonitorConfig monitorConfig = buildConfig();
            ApmCrashReporter.start(monitorConfig);
            return true;
        }
        return false;
    }

    @Override
    public boolean checkWithConfig(MonitorSettings settings) {
        return super.checkWithConfig(settings);
    }

    /**
     * Reads DefaultInitilizer.b without a null check, so call it only when the config is set,
     * as matchConfig does.
     */
    public final MonitorConfig buildConfig() {
        PerfConfig config = DefaultInitilizer.b;

        MonitorConfig.ConfigBuilder configBuilder = new MonitorConfig.ConfigBuilder();
        configBuilder.setApplication(config.application);

        configBuilder.setDeviceId(DeviceUtil.getAndroidId(config.application));
        configBuilder.setUserId(config.getDeviceId());
        configBuilder.setSessionId(config.getUserId());

        configBuilder.setBuildId(config.logTag);
        configBuilder.setMonitor(config.enableAwake);

        // enableFrame controls whether the built config is enabled, which in turn decides whether
        // device workarounds run during init.
        if (config.enableFrame) {
            configBuilder.enable();
        }
        return configBuilder.build();
    }
}
