/*
 * Sets up the video editor SDK once per process: native JNI setup with EditorSdkLoader as the
 * library loader, then ClipSettings, then a debug logger that forwards only info, warning and
 * error output. logLibraryLoad is the hook the loader calls back into, and it loads each library
 * through ReLinkerLoader. The initialized flag turns true only after the JNI and settings steps
 * succeed, so a failure there leaves it false and a later call tries again.
 */
package app.media.util;

import com.dalrario.kwik.crashreporter.CrashReporter;
import com.kwai.logger.KwaiLog;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.logger.EditorSdkDebugLogger;
import com.kwai.video.editorsdk2.logger.EditorSdkLogger;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.media.clipkit.editor.settings.ClipSettings;
import app.tab.AppContext;
import app.ui.ReLinkerLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public final class EditorSdkManager {

  /**
   * Public and static so other code can check whether setup finished; only a successful
   * initEditorSdk sets it.
   */
  public static AtomicBoolean initialized = new AtomicBoolean(false);

  public static synchronized void initEditorSdk() {
    synchronized (initialized) {
      // Once setup has succeeded, later calls return here without redoing any step.
      if (initialized.get()) return;

      try {
        EditorSdk2.ResourcePathConfig config = new EditorSdk2.ResourcePathConfig();
        // Native setup runs first; EditorSdkLoader.INSTANCE routes the SDK's library loads through
        // logLibraryLoad.
        EditorSdk2Utils.initJni(AppContext.getApplication(), EditorSdkLoader.INSTANCE, config, false);

        ClipSettings.getInstance().init(AppContext.getApplication());
        ClipSettings.getInstance().setEnabled(true);

        // The flag is set before the logger is installed, so a throw from setDebugLogger is
        // reported but later calls will not retry.
        initialized.set(true);

        EditorSdkLogger.setDebugLogger(new SdkLogger());
      } catch (Throwable tr) {
        tr.printStackTrace();
        // Every Throwable, native link errors included, is reported and swallowed; the method
        // returns normally either way, so callers must read initialized to learn the outcome.
        CrashReporter.postCaughtException(tr);
      }
    }
  }

  /**
   * Loads the named native library through ReLinkerLoader; EditorSdkLoader calls it for each
   * library the SDK asks for.
   */
  public static void logLibraryLoad(String lib) {
    ReLinkerLoader.loadLibrary(lib);
  }

  // Forwards info, warning and error logs of the editor SDK; verbose and debug are dropped
  public static final class SdkLogger implements EditorSdkDebugLogger {
    @Override
    public void v(String tag, String msg, Throwable tr) {

    }

    @Override
    public void d(String tag, String msg, Throwable tr) {

    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
      KwaiLog.createInfo("EditSDK").info(tag, msg);
      // A non-null Throwable adds a second line that holds only its message, with no stack trace;
      // w and e do the same.
      if (tr != null) {
        KwaiLog.createInfo("EditSDK").info(tag, tr.getMessage());
      }
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
      KwaiLog.createInfo("EditSDK").warn(tag, msg);
      if (tr != null) {
        KwaiLog.createInfo("EditSDK").warn(tag, tr.getMessage());
      }
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
      KwaiLog.createInfo("EditSDK").errorWithArgs(tag, msg);
      if (tr != null) {
        KwaiLog.createInfo("EditSDK").errorWithArgs(tag, tr.getMessage());
      }
    }
  }

}
