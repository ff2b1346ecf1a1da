package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import perf.init.PerfInitializer;

/**
 * Starts the performance monitoring SDK with the app's settings.
 */
public class PerformanceInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    PerfInitializer.init();
  }
}
