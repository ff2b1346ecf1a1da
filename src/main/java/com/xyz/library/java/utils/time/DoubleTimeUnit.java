package com.xyz.library.java.utils.time;

/**
 * Like {@link java.util.concurrent.TimeUnit}, but converting fractions: 1500 milliseconds are
 * 1.5 seconds, not 1.
 */
public enum DoubleTimeUnit {
    SECONDS(1d),
    MILLISECONDS(1000d);

    /** How many of this unit make one second. */
    private final double perSecond;

    DoubleTimeUnit(double perSecond) {
        this.perSecond = perSecond;
    }

    public double toSeconds(double duration) {
        return duration / perSecond;
    }

    public double toSeconds(long duration) {
        return toSeconds((double) duration);
    }

    public double toSeconds(int duration) {
        return toSeconds((double) duration);
    }

    public double toMillis(double duration) {
        return duration * 1000d / perSecond;
    }

    public double toMillis(long duration) {
        return toMillis((double) duration);
    }

    public double toMillis(int duration) {
        return toMillis((double) duration);
    }
}
