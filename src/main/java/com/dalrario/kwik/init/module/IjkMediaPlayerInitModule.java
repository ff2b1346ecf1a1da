/*
 * On application creation, initialises the video cache and then the player in one IO-executor
 * task, so VideoCacheUtils.init always completes before PlayerInitializer.init.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import g.m.d.player.PlayerInitializer;
import g.m.d.player.VideoCacheUtils;
import app.util2.ThreadPools;

public class IjkMediaPlayerInitModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    ThreadPools.ioExecutor.submit(
        () -> {
          VideoCacheUtils.init();
          PlayerInitializer.init();
        });
  }

}
