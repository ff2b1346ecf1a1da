/*
 * Routes the editor's SdkLog output into KwaiLog under the "KSClipLog" tag by installing a LogSink
 * when the application is created.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import com.kwai.logger.KwaiLog;

import app.editor.LogSink;
import app.editor.SdkLog;
import app.init.InitModule;

public class KsClipLogInitModule extends InitModule {

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    SdkLog.setLogger(new LogSink() {

      @Override
      public void debug(String tag, String message) {
        // Debug messages are written at KwaiLog's verbose level.
        KwaiLog.createInfo("KSClipLog").verbose(tag, message);
      }

      @Override
      public void info(String tag, String message) {
        KwaiLog.createInfo("KSClipLog").info(tag, message);
      }

      @Override
      public void warn(String tag, String message) {
        KwaiLog.createInfo("KSClipLog").warn(tag, message);
      }

      @Override
      public void error(String tag, String message, Throwable error) {
        // errorWithArgs takes only strings, so the throwable's message is logged as a second
        // entry. A null error logs just the message.
        KwaiLog.createInfo("KSClipLog").errorWithArgs(tag, message);
        if (error != null) {
          KwaiLog.createInfo("KSClipLog").errorWithArgs(tag, error.getMessage());
        }
      }

      // Verbose messages are dropped.
      @Override
      public void verbose(String tag, String message) {
      }
    });
  }


}
