package app.sdk.im.core.params;

/**
 * What the SDKs know of the device they run on; the camera kit's device profile
 * (media.device.DeviceInfoSource) is one.
 */
public interface SdkResources {
}
