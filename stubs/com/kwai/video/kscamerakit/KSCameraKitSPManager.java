package com.kwai.video.kscamerakit;

/**
 * Stand-in for the camera kit SDK's preference settings (outside code no registry serves): how its
 * stored test results are shared, through the processes' common store or the plain preferences.
 */
public final class KSCameraKitSPManager {
    public enum SPMODE {
        SPMODE_CONTENTPROVIDER,
        SPMODE_ORIGINAL
    }

    private KSCameraKitSPManager() {
    }
}
