/*
 * Ties the device service from NetworkServices to app visibility: it is resumed when the app comes
 * to the foreground and paused when it goes to the background.
 */
package com.dalrario.kwik.init.module;

import app.init.InitModule;
import app.net.retrofit.NetworkServices;

public class DnsResolverInitModule extends InitModule {

  @Override
  public void onForeground() {
    super.onForeground();
    NetworkServices.getDeviceService().resume();
  }

  @Override
  public void onBackground() {
    super.onBackground();
    NetworkServices.getDeviceService().pause();
  }
}
