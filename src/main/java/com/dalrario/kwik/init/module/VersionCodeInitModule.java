/*
 * Tracks app upgrades by comparing the stored version name with the current one in a task queued
 * through post().
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.text.TextUtils;

import app.core.AppSession;
import app.core.ConfigModuleManager;
import app.init.InitModule;

public final class VersionCodeInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    post(new Runnable() {
      @Override
      public void run() {
        if (!TextUtils.equals(AppSession.getStoredVersionName(), ConfigModuleManager.getInstance().getVersionName())) {
          // The old value is copied to previous before it is overwritten; e.g. stored 1.0 and
          // current 1.1 give previous 1.0 and stored 1.1. Equal names, including null on both
          // sides, change nothing.
          AppSession.setPreviousVersionName(AppSession.getStoredVersionName());
          AppSession.setStoredVersionName(ConfigModuleManager.getInstance().getVersionName());
        }
      }
    });
  }
}
