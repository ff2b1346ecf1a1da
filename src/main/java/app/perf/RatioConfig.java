/*
 * Answers every per-monitor ratio query with one shared value, which is read from the app.monitor
 * manager's getSampleRate when the singleton is created. DefaultConfig.getCrashHelper returns this
 * object.
 */
package app.perf;

import app.monitor.MonitorRatios;

public final class RatioConfig implements MonitorRatios {
    /**
     * Evaluated when SingletonHolder first loads, so later sample-rate changes are not seen; a
     * rate of 0.2 makes all eleven getters return 0.2.
     */
    public float ratio = app.monitor.MonitorManager.getInstance().getSampleRate();

    public static RatioConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final RatioConfig INSTANCE = new RatioConfig();

        public static RatioConfig getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public float getActivityRatio() {
        return this.ratio;
    }

    @Override
    public float getAwakeRatio() {
        return this.ratio;
    }

    @Override
    public float getBitmapRatio() {
        return this.ratio;
    }

    @Override
    public float getBlockRatio() {
        return this.ratio;
    }

    @Override
    public float getFdRatio() {
        return this.ratio;
    }

    @Override
    public float getFrameMetricRatio() {
        return this.ratio;
    }

    @Override
    public float getFrameRateRatio() {
        return this.ratio;
    }

    @Override
    public float getJvmHeapRatio() {
        return this.ratio;
    }

    @Override
    public float getPageSpeedRatio() {
        return this.ratio;
    }

    @Override
    public float getOomRatio() {
        return this.ratio;
    }

    @Override
    public float getThreadCountRatio() {
        return this.ratio;
    }
}
