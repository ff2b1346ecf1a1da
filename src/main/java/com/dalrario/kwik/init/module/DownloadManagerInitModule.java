/*
 * On application creation, queues one IO-executor task that initialises DownloadManager with the
 * app context, a files directory and a DownloadNotifier, then loads saved download info and
 * restores tasks.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.download.DownloadInfoController;
import app.download.DownloadManager;
import app.core.download.DownloadNotifier;
import app.core.AppDirs;
import app.init.InitModule;
import app.tab.AppContext;
import app.util2.ThreadPools;

public class DownloadManagerInitModule extends InitModule {
  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    ThreadPools.ioExecutor.submit(
        () -> {
          // The three calls run one after another on the same IO thread, so init completes before
          // loadInfos and restoreTasks use the manager.
          DownloadManager.init(AppContext.getContext(), AppDirs.getFilesDir2(), new DownloadNotifier());
          DownloadInfoController.loadInfos();
          DownloadManager.getInstance().restoreTasks();
        });
  }
}
