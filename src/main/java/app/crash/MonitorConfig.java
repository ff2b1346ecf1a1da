/*
 * Gathers monitor settings in ConfigBuilder through chained setters or direct field writes and
 * turns them into a MonitorConfig with final fields through build(); getMonitor exposes the crash
 * callback.
 */
package app.crash;

import android.app.Application;

import perf.crash.CrashCallback;

/**
 * Settings produced by ConfigBuilder. Only application, monitor, buildId, enabled and the crash
 * folder (exceptionDir; empty: the app's data folder) are kept as fields.
 */
public class MonitorConfig {
    /**
     * Empty marker type; only the builder's observer field uses it.
     */
    public interface LifecycleObserver {

    }

    /**
     * Fields without a setter here are public and can be assigned directly; each setter and enable
     * return the builder for chaining.
     */
    public static class ConfigBuilder {
        public String appId;
        public String versionName;
        public String deviceId;
        public String userId;
        public String sessionId;
        public Application application;
        public String buildId;
        public String exceptionDir;
        public LifecycleObserver observer;
        public CrashCallback monitor;
        /**
         * Stays false until enable() is called.
         */
        public boolean enabled;
        public boolean printLog = false;
        public boolean reportOnCrash = false;
        public boolean strictMode;

        public ConfigBuilder() {
        }

        public ConfigBuilder enable() {
            enabled = true;
            return this;
        }

        /**
         * Reads the builder's fields at this moment, so later assignments to the builder do not
         * reach the built config.
         */
        public MonitorConfig build() {
            return new MonitorConfig(this);
        }

        public ConfigBuilder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public ConfigBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ConfigBuilder setMonitor(CrashCallback monitor) {
            this.monitor = monitor;
            return this;
        }

        public ConfigBuilder setBuildId(String buildId) {
            this.buildId = buildId;
            return this;
        }

        public ConfigBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }


        public ConfigBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }
    }

    /**
     * These final fields are set once, in the constructor, from the builder.
     */
    public final Application application;
    public final CrashCallback monitor;
    public final String buildId;
    public final boolean enabled;
    public final String exceptionDir;


    public MonitorConfig(ConfigBuilder builder) {
        boolean printLog = builder.printLog;
        this.application = builder.application;
        boolean reportOnCrash = builder.reportOnCrash;
        this.monitor = builder.monitor;
        String appId = builder.appId;
        String versionName = builder.versionName;
        String deviceId = builder.deviceId;
        String userId = builder.userId;
        String sessionId = builder.sessionId;
        this.buildId = builder.buildId;
        this.enabled = builder.enabled;
        this.exceptionDir = builder.exceptionDir;
        LifecycleObserver observer = builder.observer;
        boolean strictMode = builder.strictMode;
    }

    /**
     * Returns the callback passed to setMonitor, or null when none was set.
     */
    public CrashCallback getMonitor() {
        return monitor;
    }
}
