/*
 * Initializes Stetho with its default settings on the created application, with no further
 * configuration.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import com.facebook.stetho.Stetho;

import app.init.InitModule;

public class StethoInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    Stetho.initializeWithDefaults(application);
  }
}
