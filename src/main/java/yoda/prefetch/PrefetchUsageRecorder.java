package yoda.prefetch;

import app.debug.util.LogUtil;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Records the offline packages whose prefetch usage is settled: the server dropped the package (its
 * package url is empty) and PrefetchManager removed its saved usage config. Each one is logged once.
 */
public class PrefetchUsageRecorder {
  private static final PrefetchUsageRecorder INSTANCE = new PrefetchUsageRecorder();
  private final Set<String> mUsedHyIds = Collections.newSetFromMap(new ConcurrentHashMap<>());

  public static PrefetchUsageRecorder getInstance() {
    return INSTANCE;
  }

  public void markUsed(String hyId) {
    if (hyId != null && mUsedHyIds.add(hyId)) {
      LogUtil.logInfo("PrefetchUsageRecorder", "prefetch usage settled for hyId=" + hyId);
    }
  }
}
