/*
 * Detects the device ROM type in a task queued through post() after application creation.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;

public final class RomInitModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    post(new Runnable() {
      @Override
      public void run() {
        app.util2.RomTypes.detectRom();
      }
    });
  }
}
