/*
 * Registers the network change monitor on the application, handed to postAfter5s instead of being
 * done directly during application creation.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.util2.NetworkChangeMonitor;

/**
 * 初始化网络类型
 */

public class NetworkTypeMonitorInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    postAfter5s(new Runnable() {
      @Override
      public void run() {
        NetworkChangeMonitor.register(app.tab.AppContext.getApplication());
      }
    });
  }
}
