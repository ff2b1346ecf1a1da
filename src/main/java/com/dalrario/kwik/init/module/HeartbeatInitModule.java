/*
 * Owns one HeartbeatManager created in onApplicationCreate and drives it from lifecycle callbacks.
 * It is started after the home screen is shown, restarted after login and stopped when all
 * activities are destroyed. Each foreground or background change is passed on to it.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.realtimelog.cache.HeartbeatManager;
import app.tab.AppContext;

public class HeartbeatInitModule extends InitModule {

  public HeartbeatManager heartbeat;

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    heartbeat = new HeartbeatManager();
  }

  @Override
  public void onHomeActivityDisplayed5s() {
    super.onHomeActivityDisplayed5s();
    post(
        new Runnable() {
          @Override
          public void run() {
            // The main-process check runs inside the posted task, so other processes never start
            // the heartbeat.
            if (AppContext.isMainProcess()) {
              heartbeat.start();
            }
          }
        });
  }

  @Override
  public void onLoginFinished() {
    super.onLoginFinished();
    if (heartbeat != null && AppContext.isMainProcess()) {
      // Stopping first means the restart begins from a stopped manager instead of calling start on
      // a running one.
      heartbeat.stop();
      heartbeat.start();
    }
  }

  @Override
  public void onAllActivitiesDestroyed() {
    super.onAllActivitiesDestroyed();
    if (heartbeat != null) {
      heartbeat.stop();
    }
  }

  @Override
  public void onForeground() {
    super.onForeground();
    heartbeat.setForeground(true);
  }

  @Override
  public void onBackground() {
    super.onBackground();
    heartbeat.setForeground(false);
  }
}
