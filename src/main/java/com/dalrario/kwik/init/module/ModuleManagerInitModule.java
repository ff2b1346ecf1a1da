/*
 * Hooks into application creation but adds nothing beyond the base InitModule behaviour.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;

public class ModuleManagerInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
  }
}
