/*
 * Holds no entries, so DeviceListMatcher.isDeviceListed(models) returns false on every device.
 */
package app.camera.zsd.device;

public class DeviceModelList {
    public static final String[] models = new String[]{
    };
}
