package app.monitor;

/**
 * The share of sessions each performance monitor samples (0 to 1; -1 leaves the monitor's stored
 * default in force), as the monitor config hands them to the monitors.
 */
public interface MonitorRatios {
    float getActivityRatio();

    float getAwakeRatio();

    float getBitmapRatio();

    float getBlockRatio();

    float getFdRatio();

    float getFrameMetricRatio();

    float getFrameRateRatio();

    float getJvmHeapRatio();

    float getPageSpeedRatio();

    float getOomRatio();

    float getThreadCountRatio();

    /** How far the ratios above are scaled down; 1 keeps them as given. */
    default float getScaleRate() {
        return 1.0f;
    }

    /** How far the monitors' thresholds are scaled; 1 keeps them as given. */
    default float getThresholdRate() {
        return 1.0f;
    }
}
