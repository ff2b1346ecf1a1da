package yoda.hybrid;

/**
 * One prefetch event that an offline package version used: saved by PrefetchManager.saveUsedConfigs
 * so the same event is not prefetched again for that version.
 */
public class PrefetchUsage {
  public final String hyId;
  public final int version;
  public final String event;

  public PrefetchUsage(String hyId, int version, String event) {
    this.hyId = hyId;
    this.version = version;
    this.event = event;
  }
}
