package app.monitor.base;

/**
 * Which monitors run in this session: each monitor checks itself against it as it is set up, and
 * the SDK reads it back for its own switches and the status report.
 */
public class MonitorSettings {
    public boolean debugMode;
    public boolean leakEnabled;
    public boolean anrEnabled;
    public boolean cpuEnabled;
    public boolean memoryEnabled;
    public boolean jankEnabled;
    public boolean networkEnabled;
    public boolean dumpEnabled;
    public boolean activityLaunchEnabled;
    public boolean blockEnabled;
    public boolean threadCountEnabled;
    public boolean jvmHeapEnabled;
    public boolean batteryEnabled;
    public boolean sharedPreferencesEnabled;
    public boolean frameRateEnabled;
    public boolean fdCountEnabled;
    /** Set by the OOM monitor: whether this session samples it. */
    public boolean matched;
}
