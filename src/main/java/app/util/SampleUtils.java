package app.util;

import java.util.Random;

/**
 * Sampling of log events: an event is kept with the probability of its sample ratio.
 */
public final class SampleUtils {
    private static final Random RANDOM = new Random();

    private SampleUtils() {
    }

    /** A ratio of 1 or more keeps every event, 0 or less none. */
    public static boolean shouldSample(float ratio) {
        if (ratio >= 1f) {
            return true;
        }
        if (ratio <= 0f) {
            return false;
        }
        return RANDOM.nextFloat() < ratio;
    }
}
