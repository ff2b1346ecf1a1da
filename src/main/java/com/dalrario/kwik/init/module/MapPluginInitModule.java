/*
 * Resets the measurement host module after application creation, queueing the reset through
 * post().
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import com.xyz.library.inject.module.ModuleManager;

import app.init.InitModule;
import com.app.main.plugin.api.measurement.MeasurementHost;

public class MapPluginInitModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    // The try only covers queueing the task; an exception thrown by reset() inside run() happens
    // later and is not caught here.
    try {
        post(new Runnable() {
            @Override
            public void run() {
                ModuleManager.getModule(MeasurementHost.class).reset();
            }
        });
    } catch (Throwable e) {
      e.printStackTrace();
    }

  }
}
