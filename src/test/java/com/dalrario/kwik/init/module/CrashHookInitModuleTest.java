package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.tab.AppContext;
import com.dalrario.kwik.crashreporter.CrashReporter;

@RunWith(RobolectricTestRunner.class)
public class CrashHookInitModuleTest {

  /** Named as the system's binder error is; the module matches it by its simple name. */
  static class RemoteServiceException extends RuntimeException {
    RemoteServiceException(String message) {
      super(message);
    }
  }

  private static void runAndJoin(Runnable task) throws InterruptedException {
    Thread thread = new Thread(task);
    thread.start();
    thread.join();
  }

  @Test
  public void listedExceptionsAreReportedInsteadOfCrashingAndOthersStillCrash() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    AppContext.setApplication(app);
    CrashReporter.initializeApp(app);
    Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    List<Throwable> crashes = new ArrayList<>();
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    try {
      new CrashHookInitModule().onApplicationCreate(app);

      runAndJoin(() -> {
        throw new RemoteServiceException("bad notification");
      });
      assertTrue(crashes.isEmpty());
      boolean reported = false;
      for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
        reported |= item.throwable != null
            && "RemoteServiceException: bad notification".equals(item.throwable.getMessage());
      }
      assertTrue(reported);

      runAndJoin(() -> {
        throw new IllegalStateException("a bug");
      });
      assertEquals(1, crashes.size());
      assertEquals("a bug", crashes.get(0).getMessage());
    } finally {
      Thread.setDefaultUncaughtExceptionHandler(before);
    }
  }
}
