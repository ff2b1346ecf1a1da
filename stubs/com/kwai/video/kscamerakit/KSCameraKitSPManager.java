package com.kwai.video.kscamerakit;

import app.store.PreferenceStore;

/**
 * Stand-in for the camera kit SDK's preference settings (outside code no registry serves): how its
 * stored test results are shared, through the processes' common store or the plain preferences.
 */
public final class KSCameraKitSPManager {
    public enum SPMODE {
        SPMODE_CONTENTPROVIDER,
        SPMODE_ORIGINAL
    }

    private static volatile PreferenceStore preferenceStore;

    private KSCameraKitSPManager() {
    }

    /** The store the kit keeps its settings and test results in, which the app hands in at start. */
    public static void setPreferenceStore(PreferenceStore store) {
        preferenceStore = store;
    }

    public static PreferenceStore getPreferenceStore() {
        return preferenceStore;
    }
}
