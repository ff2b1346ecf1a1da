/*
 * Callback that receives a statistics report as a JSON string.
 */
package app.camera.magic;

public interface JsonStatsListener {
    void onReportJsonStats(String json);
}
