/*
 * Entry point of a workaround builder, so setting the SDK range is the first call in the chain.
 */
package app.device.workaround;

public interface SdkRange {

  WorkaroundBuilder setSdkRange(int minSdk, int maxSdk);
}
