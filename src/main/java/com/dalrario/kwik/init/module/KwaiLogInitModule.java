package com.dalrario.kwik.init.module;

import android.app.Application;

import com.kwai.logger.KwaiLog;

import java.io.File;

import app.init.InitModule;
import obiwan.upload.UploadConfig;

/**
 * Starts the log SDK: its files go under the app's files dir, and uploads run when the server asks
 * for them.
 */
public class KwaiLogInitModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    // The SDK keeps its log root under the config's client key (LogFileFactory, LogDirectoryManager).
    File logDir = new File(application.getFilesDir(), "obiwan");
    KwaiLog.init2(application, new UploadConfig("app", logDir.getAbsolutePath()));
  }
}
