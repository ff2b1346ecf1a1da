/*
 * Sets CrashHandler as the process-wide default handler for uncaught exceptions in threads that
 * have no handler of their own.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;

public final class UncaughtExceptionInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    Thread.setDefaultUncaughtExceptionHandler(new app.realtimelog.cache.CrashHandler());
  }

}
