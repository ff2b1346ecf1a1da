/*
 * Service whose only job, once created, is to replace the default uncaught exception handler;
 * onBind hands out a bare Binder with no methods of its own.
 */
package com.dalrario.kwik.camerasdk.compatibility;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;

import base.common.app.camera.CameraSdkManager;
import base.common.app.camera.prefs.CompatibilityPrefs;
import base.common.app.core.ActivityStack;
import base.common.app.logging.error.ErrorLogger;
import base.common.util.CommonUtils;

public class HardwareEncodeTestService extends Service {
  public static final String TAG = HardwareEncodeTestService.class.getSimpleName();

  @Override
  public IBinder onBind(Intent intent) {
    return new Binder();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // A crash in the test process marks hardware encoding as not compatible.
    Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
      ErrorLogger.log(TAG, ex);
      // If the preferences are not ready, nothing is recorded and the handler goes straight to
      // killing the process.
      if (CompatibilityPrefs.isReady()) {
        CompatibilityPrefs.getPreferences().edit().putBoolean("hardware_encode_compatibility:15", false).apply();
        CommonUtils.logException(ex, -1L, 0);
        CameraSdkManager.ensureInitialized();
        // The key is the context prefix, then the digit 4, then wait_test_stop, and this path
        // resets it to false.
        CompatibilityPrefs.getPreferences().edit().putBoolean(CompatibilityPrefs.getKeyPrefix(ActivityStack.appContext) + 4 + "wait_test_stop", false).apply();
        try {
          // apply() writes asynchronously, so the half-second pause gives both edits a chance to
          // reach disk before the process is killed.
          Thread.sleep(500);
        } catch (InterruptedException e2) {
          ErrorLogger.log(TAG, ex);
        }
      }
      Process.killProcess(Process.myPid());
      System.exit(1);
    });
  }
}
