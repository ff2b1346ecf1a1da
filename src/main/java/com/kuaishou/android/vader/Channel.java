package com.kuaishou.android.vader;

/**
 * The upload channel a log goes out on, fastest first.
 */
public enum Channel {
    REAL_TIME(1),
    HIGH_FREQ(2),
    NORMAL(3);

    public final int value;

    Channel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
