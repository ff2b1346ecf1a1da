package app.camera.magic;

/**
 * Receives statistics reported as a single JSON string.
 */
public interface StatsListener2 {
    void onReportJsonStats(String paramString);
}
