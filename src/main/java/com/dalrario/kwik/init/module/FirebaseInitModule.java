/*
 * During application creation, posts the initialisation of FirebaseTracker with the application
 * instead of running it inline.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import analytics.event.FirebaseTracker;

public final class FirebaseInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    post(() -> FirebaseTracker.getInstance().init(application));
  }
}
