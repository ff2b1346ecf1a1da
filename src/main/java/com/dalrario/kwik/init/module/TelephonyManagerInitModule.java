/*
 * Installs the telephony hook when the application's base context is attached, which happens
 * before application creation callbacks run.
 */
package com.dalrario.kwik.init.module;

import android.content.Context;

import app.init.InitModule;
import app.prefs.telephony.TelephonyHook;

/**
 * TelephonyManager attachBaseContext hook
 */
public final class TelephonyManagerInitModule extends InitModule {
  @Override
  public void onApplicationAttachBaseContext(final Context context) {
    super.onApplicationAttachBaseContext(context);
    TelephonyHook.installTelephonyHook();
  }
}
