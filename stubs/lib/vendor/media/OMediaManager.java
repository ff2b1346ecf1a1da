package lib.vendor.media;

import android.util.Size;

/**
 * Stand-in for a phone maker's camera media service (a device SDK, not served by any registry).
 * Only that maker's phones have the service; this device has none, so there is no instance to
 * get and no feature is supported.
 */
public final class OMediaManager {
    private OMediaManager() {
    }

    /** The service of this device, or null when it has none. */
    public static OMediaManager getInstance() {
        return null;
    }

    public static boolean isFeatureSizeSupported(String cameraCapabilities, String featureName, Size size) {
        return false;
    }

    public String getOMediaVersion(String licenseKey) {
        return null;
    }

    public boolean updateOMediaParams(String params) {
        return false;
    }

    public String getCameraIds() {
        return null;
    }

    public String getCameraCapability(String cameraId) {
        return null;
    }
}
