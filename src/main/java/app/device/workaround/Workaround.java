/*
 * Base for device-specific fixes, which take their SDK bounds and manufacturer from a builder and
 * skip themselves on devices outside that range.
 */
package app.device.workaround;

import android.os.Build;

import app.common.util.StringHelper;

public abstract class Workaround {

  public static final int sdkVersion = Build.VERSION.SDK_INT;

  public static final String deviceManufacturer = Build.MANUFACTURER;

  /**
   * A value of 0 means no lower bound.
   */
  public int minSdk;

  /**
   * A value of 0 means no upper bound; the builder's default is Integer.MAX_VALUE.
   */
  public int maxSdk;

  /**
   * A null manufacturer matches any device.
   */
  public String manufacturer;

  public abstract void apply();

  public Workaround(WorkaroundBuilder builder) {
    minSdk = builder.minSdk;
    maxSdk = builder.maxSdk;
    manufacturer = builder.manufacturer;
  }

  // True when the device is outside the configured SDK range or has another manufacturer.
  public boolean shouldSkip() {
    try {
      // For example, a range of 21 to 28 on SDK 30 is skipped because 28 < 30.
      boolean wrongSdk =
        (minSdk != 0 && minSdk > sdkVersion) || (maxSdk != 0 && maxSdk < sdkVersion);
      // The manufacturer is checked only when the SDK fits, and both names are normalized before
      // comparison.
      boolean wrongManufacturer = !wrongSdk && manufacturer != null &&
        !StringHelper.normalize(deviceManufacturer)
          .equals(StringHelper.normalize(manufacturer));
      return wrongSdk || wrongManufacturer;
    } catch (Throwable e) {
      e.printStackTrace();
    }
    // Any error during the check counts as a reason to skip.
    return true;
  }
}
