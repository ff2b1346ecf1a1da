/*
 * Starts the Wi-Fi retry upload manager on the IO thread pool when the application is created.
 * Once the home activity has finished loading, it asks the manager to retry the next upload.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import app.publish.upload.WifiRetryUploadManager;
import app.util2.ThreadPools;

public final class WifiRetryUploadInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application app) {
    super.onApplicationCreate(app);

    ThreadPools.ioExecutor.submit(() -> {
      WifiRetryUploadManager.getInstance().init();
    });
  }

  @Override
  public void onHomeActivityLoadFinished10s() {
    super.onHomeActivityLoadFinished10s();

    WifiRetryUploadManager.getInstance().retryNext();
  }
}
