/*
 * At application creation, switches video to the system proxy only when the test config forces it;
 * otherwise nothing changes.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;

public class VideoProxyInitModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    if (app.config2.TestConfig.isForceVideoUseSystemProxy()) {
      app.config2.TestConfig.applySystemProxy(true);
    }
  }
}
