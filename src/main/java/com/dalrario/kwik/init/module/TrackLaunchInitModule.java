/*
 * Feeds launch timing milestones to LaunchTracker. App start is marked at base context attach,
 * framework start and lifecycle callbacks at creation, an abort on background, and a stop when the
 * app returns after a long enough absence.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import app.init.InitModule;
import app.launch.LaunchLifecycleCallbacks;
import app.launch.LaunchTracker;

public class TrackLaunchInitModule extends InitModule {

  /**
   * elapsedRealtime of the last background; it starts at 0, so before any background the gap is
   * measured from boot.
   */
  public long resumeTime;

  @Override
  public void onApplicationAttachBaseContext(Context base) {
    super.onApplicationAttachBaseContext(base);
    LaunchTracker.getInstance().onAppStart();
  }

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    LaunchTracker.getInstance().onFrameworkStart();
    app.tab.AppContext.getApplication().registerActivityLifecycleCallbacks(new LaunchLifecycleCallbacks());
  }

  @Override
  public void onBackground() {
    super.onBackground();
    resumeTime = SystemClock.elapsedRealtime();
    LaunchTracker.getInstance().onLaunchAbort();
  }

  @Override
  public void onForeground() {
    super.onForeground();
    final long now = SystemClock.elapsedRealtime();
    // A return 30000 ms or more after backgrounding stops the launch; e.g. being away 45 s stops
    // it, being away 10 s does not.
    if (now - resumeTime >= 30 * DateUtils.SECOND_IN_MILLIS) {
      LaunchTracker.getInstance().onLaunchStop();
    }
  }
}
