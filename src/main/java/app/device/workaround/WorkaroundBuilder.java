/*
 * Collects the SDK range and manufacturer for a workaround; each setter returns the builder, and
 * subclasses build the concrete type.
 */
package app.device.workaround;

public abstract class WorkaroundBuilder implements SdkRange {
  public int minSdk = 0;
  /**
   * Integer.MAX_VALUE means no upper limit in practice.
   */
  public int maxSdk = Integer.MAX_VALUE;
  public String manufacturer;

  @Override
  public WorkaroundBuilder setSdkRange(int minSdk, int maxSdk) {
    this.minSdk = minSdk;
    this.maxSdk = maxSdk;
    return this;
  }

  public WorkaroundBuilder setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
    return this;
  }

  public abstract Workaround build();
}
