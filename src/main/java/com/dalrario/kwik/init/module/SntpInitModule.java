/*
 * Asks the session service to sync time once at application creation, and only if a network
 * connection exists at that moment; an offline start skips it.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.net.retrofit.NetworkServices;
import app.util2.NetworkUtils;

public class SntpInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    if (NetworkUtils.isConnected()) {
      NetworkServices.getSessionService().syncTime();
    }
  }
}
