/*
 * At application creation, after the base module's own handling, registers view server activity
 * lifecycle callbacks on the application that AppContext returns.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.tab.AppContext;
import debug.viewserver.ViewServerCallbacks;

public class ViewServerInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application app) {
    super.onApplicationCreate(app);
    AppContext.getApplication().registerActivityLifecycleCallbacks(new ViewServerCallbacks());
  }
}
