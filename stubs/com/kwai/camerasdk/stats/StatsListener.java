package com.kwai.camerasdk.stats;

import app.camera.settings.SessionSegmentStats;

/**
 * Stand-in for the camera SDK's statistics listener (the SDK's native pipeline is a device, not
 * served by any registry): the reports its StatsHolder hands on.
 */
public interface StatsListener {
  /** A readable summary for a debug panel. */
  void onDebugInfo(String info);

  /** One report, as a JSON object. */
  void onReportJsonStats(String json);

  void onSessionSegmentStats(SessionSegmentStats stats);
}
