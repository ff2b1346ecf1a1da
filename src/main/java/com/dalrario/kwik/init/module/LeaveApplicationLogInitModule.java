/*
 * Measures how long the app stays in the foreground and logs that duration when the app goes to
 * the background.
 */
package com.dalrario.kwik.init.module;

import android.os.SystemClock;

import analytics.event.AnalyticsEvents;
import app.init.InitModule;

public class LeaveApplicationLogInitModule extends InitModule {
  /**
   * -1 means no foreground start is recorded; e.g. foreground at 5000 ms and background at 65000
   * ms logs a stay of 60000 ms.
   */
  public static long lastMarkTime = -1;

  @Override
  public void onBackground() {
    super.onBackground();
    if (lastMarkTime == -1) return;
    AnalyticsEvents.logAppStay(SystemClock.elapsedRealtime() - lastMarkTime);
    lastMarkTime = -1;
  }

  @Override
  public void onForeground() {
    super.onForeground();
    // Only the first foreground since the last log sets the mark, so a repeated foreground call
    // keeps the earlier start.
    if (lastMarkTime == -1) {
      lastMarkTime = SystemClock.elapsedRealtime();
    }
  }
}
