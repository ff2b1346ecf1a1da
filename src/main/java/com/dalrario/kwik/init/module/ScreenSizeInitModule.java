/*
 * Attaches screen metric layout listeners to each created activity and removes them when that
 * activity is destroyed. This is done through lifecycle callbacks registered at application
 * creation.
 */
package com.dalrario.kwik.init.module;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.activity.callback.ActivityLifecycleAdapter;
import app.init.InitModule;
import app.page.SwipeExemptMarker;
import app.util2.ScreenMetrics;

public class ScreenSizeInitModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    app.tab.AppContext.getApplication().registerActivityLifecycleCallbacks(new ScreenSizeContext());
  }

  /**
   * Inner lifecycle adapter; its private constructor means only the enclosing module creates it.
   */
  public class ScreenSizeContext extends ActivityLifecycleAdapter {
    private ScreenSizeContext() {}

    @Override
    public void onActivityCreated(Activity activity, Bundle state) {
      super.onActivityCreated(activity, state);
      // Activities marked SwipeExemptMarker are skipped here and on destroy alike, keeping each
      // add paired with a remove.
      if (activity instanceof SwipeExemptMarker) {
        return;
      }
      ScreenMetrics.addLayoutListener(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      super.onActivityDestroyed(activity);
      if (activity instanceof SwipeExemptMarker) {
        return;
      }
      ScreenMetrics.removeLayoutListener(activity);
    }
  }
}
