package com.kwai.logger;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import app.log2.LogFileManager;
import obiwan.upload.UploadConfig;
import sdk.core.ImSdkManager;

@RunWith(RobolectricTestRunner.class)
public class KwaiLogTest {
  @Test
  public void recordsGoToTodaysLogFileAfterInit() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // The app's identity as the SDK manager hands it to the log SDK: empty texts, no flags.
    ImSdkManager.getInstance().init(app, (ImSdkManager.CommonParams) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {ImSdkManager.CommonParams.class},
        (proxy, method, args) -> method.getReturnType() == String.class ? ""
            : method.getReturnType() == boolean.class ? (Object) false : (Object) 0.0));
    // a folder of its own: the app start's log already writes (compressed) to the app's one
    File root = new File(app.getFilesDir(), "obiwan-test");
    UploadConfig config = new UploadConfig("app", root.getAbsolutePath());
    config.compressEnabled = false;
    KwaiLog.init2(app, config);

    File file = new File(new File(root, LogFileManager.getDateFormat().format(new java.util.Date())), "1.app.log");
    // The writer opens the file when init has run on its background thread.
    for (int i = 0; i < 50 && !file.exists(); i++) {
      Thread.sleep(100);
    }
    String text = "";
    for (int i = 0; i < 100 && !text.contains("upload finished"); i++) {
      // A record reaches the file once init has handed the new writer on (the file opens just
      // before), till then logcat; lines are flushed to the file after the flush interval.
      KwaiLog.createInfo("X_PUSH").info("PushLogger", "upload finished", 3);
      ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
      Thread.sleep(100);
      text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
    assertTrue(text, text.contains("I/X_PUSH/PushLogger: upload finished 3"));
  }
}
