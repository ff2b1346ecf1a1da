package com.kwai.yoda.logger;

import java.util.Collections;
import java.util.Map;

/**
 * Follows a web view's page loads for their logs: whether a load is its first, and how the web
 * view and page were got (from the pool, from the cache, with the offline packages on).
 */
public class WebViewLoadEventLogger {
  public boolean mReused;
  public boolean mCached;
  public boolean mEnabled;
  private boolean mFirstLoad = true;
  private Map<String, Long> mFirstLoadTimeData = Collections.emptyMap();

  /** True until the first load has ended. */
  public boolean isFirstLoad() {
    return mFirstLoad;
  }

  /** A load ended; the loads after it are not the first. */
  public void onLoadFinished(ResultType resultType, int status, String errorMessage) {
    mFirstLoad = false;
  }

  public void setFirstLoadTimeData(Map<String, Long> timeData) {
    mFirstLoadTimeData = timeData;
  }
}
