/*
 * Keeps process-wide cold-start state: a lazily created flag and per-key ad counters. onBackground
 * stamps the time, and onForeground clears the counters once more than three hours have passed
 * since that stamp.
 */
package com.dalrario.kwik.init.module;

import android.os.SystemClock;
import android.util.SparseIntArray;

import app.init.InitModule;
import app.tab.AppContext;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdColdStartInitModule extends InitModule {

    public static final long COLD_START_WINDOW_MS = TimeUnit.HOURS.toMillis(3);
    public static AtomicBoolean coldStartFlag;
    public static long backgroundTime;
    public static SparseIntArray adCounts = new SparseIntArray();
    /**
     * Synchronized so that concurrent first callers share a single flag; its initial value is read
     * from AppContext only on that first call.
     */
    public static synchronized AtomicBoolean getColdStartFlag() {
        if (coldStartFlag == null) {
            coldStartFlag = new AtomicBoolean(AppContext.isColdStartAllowed());
        }
        return coldStartFlag;
    }

    @Override
    public void onBackground() {
        super.onBackground();

        // elapsedRealtime counts from boot and keeps running during sleep, so the measured gap is
        // not affected by wall-clock changes.
        backgroundTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onForeground() {
        super.onForeground();

        // Reset the ad counters once the app has been in the background long enough.
        if (SystemClock.elapsedRealtime() - backgroundTime > COLD_START_WINDOW_MS) {
            // Before any onBackground call, backgroundTime is still 0, so the counters are also
            // cleared whenever the device has been up for more than three hours.
            adCounts.clear();
        }
    }
}
