package com.kuaishou.android.security.matrix;

import android.content.Context;

/**
 * Stand-in for the security SDK's matrix holder: the app key and context the SDK was set up with.
 */
public final class SecurityMatrix {
    /** The SDK's configuration. */
    public interface Config {
        String appkey();

        Context context();
    }

    private static final SecurityMatrix INSTANCE = new SecurityMatrix();

    private volatile Config config;

    public static SecurityMatrix getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
}
