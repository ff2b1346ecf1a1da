/*
 * Installs LeakCanary leak detection when the application is created.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;

import app.init.InitModule;

public class LeakCanaryInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    // LeakCanary's heap analyzer runs in its own process, which also creates the application, so
    // installation is skipped there.
    if (LeakCanary.isInAnalyzerProcess(application)) return;
    LeakCanary.install(application);
  }
}
