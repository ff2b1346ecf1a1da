package app.editor.stats;

import android.os.SystemClock;
import android.util.Log;

import com.google.gson.Gson;
import com.kwai.video.editorsdk2.PreviewPlayerQosInfo;

/**
 * Writes a preview's realtime statistics to the device log while reporting is on: from start(),
 * at most one record per given interval.
 */
public final class QosStatsReporter {
    private static final String TAG = "PreviewQos";
    private static final QosStatsReporter INSTANCE = new QosStatsReporter();

    private final Gson gson = new Gson();
    private boolean started;
    private long lastRecordMs;

    private QosStatsReporter() {}

    public static QosStatsReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        started = true;
        lastRecordMs = 0;
    }

    /** Logs the statistics unless reporting is off or the last record is under intervalMs old. */
    public synchronized void record(PreviewPlayerQosInfo info, long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (!started || (lastRecordMs > 0 && now - lastRecordMs < intervalMs)) {
            return;
        }
        lastRecordMs = now;
        Log.i(TAG, gson.toJson(info));
    }
}
