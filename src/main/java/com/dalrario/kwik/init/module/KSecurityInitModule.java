/*
 * Initialises KSecurity during application creation and sets SecurityLoader.loaded only if that
 * call returns normally. A KSException leaves the flag unchanged and is only printed.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import com.kuaishou.android.security.KSecurity;
import com.kuaishou.android.security.ku.KSException;
import com.kuaishou.android.security.ku.klog.KSecuritySdkILog;

import app.init.InitModule;
import base.app.core.init.SecurityLoader;

public class KSecurityInitModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    try {
      KSecurity.Initialize(application, "YOUR_APP_ID", "YOUR_SECRET_KEY", KSecuritySdkILog.a);
      SecurityLoader.loaded = true;
    } catch (KSException e) {
      e.printStackTrace();
    }
  }
}
