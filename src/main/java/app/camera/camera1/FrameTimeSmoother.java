/*
 * Smooths frame timestamps: the first four pass through, the next ten fill a ring of ten
 * intervals, and later ones are pulled toward an even spacing after the last output.
 */
package app.camera.camera1;

import java.util.ArrayList;

public class FrameTimeSmoother {
    private int frameCount = -1;
    private long lastRawTimestamp;
    private long lastSmoothedTimestamp;
    private long intervalSum;
    private ArrayList<Long> intervals = new ArrayList<>();

    public long smoothTimestamp(long timestamp) {
        ++frameCount;
        if (frameCount < 4) {
            lastRawTimestamp = timestamp;
            return timestamp;
        }
        long interval = timestamp - lastRawTimestamp;
        if (frameCount < 14) {
            intervalSum += interval;
            intervals.add(interval);
            lastRawTimestamp = timestamp;
            lastSmoothedTimestamp = timestamp;
            return timestamp;
        }
        // Slot (frameCount - 4) % 10 holds the oldest interval: frame 14 replaces the one from
        // frame 4.
        intervalSum -= intervals.get((frameCount - 4) % 10);

        intervalSum += interval;

        intervals.set((frameCount - 4) % 10, interval);

        long average = intervalSum / 10;
        lastRawTimestamp = timestamp;
        // With average 40 and last output 1000, raw 1020 becomes 1033, raw 1045 becomes 1040 and
        // raw 1060 stays.
        if (timestamp - lastSmoothedTimestamp < 33) {
            timestamp = lastSmoothedTimestamp + 33;
        } else if (timestamp < lastSmoothedTimestamp + average * 1.3f) {
            timestamp = lastSmoothedTimestamp + average;
        }
        lastSmoothedTimestamp = timestamp;
        return timestamp;
    }
}
