package com.dalrario.kwik.init.module;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.init.AppInitManager;
import app.init.InitModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashHookInitModuleTest {

  /** Named as the system's binder error is; the module matches it by its simple name. */
  static class RemoteServiceException extends RuntimeException {
    RemoteServiceException(String message) {
      super(message);
    }
  }

  @Test
  public void listedExceptionsAreReportedInsteadOfCrashingAndOthersStillCrash() throws Throwable {
    // the module as the app's start registered it
    CrashHookInitModule module = null;
    for (InitModule registered : AppInitManager.getInstance().modules) {
      if (registered instanceof CrashHookInitModule) {
        module = (CrashHookInitModule) registered;
      }
    }
    // a listed error is reported, and not handed on as a crash
    module.onCaughtException(Thread.currentThread(), new RemoteServiceException("bad notification"), true, false);
    boolean reported = false;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Crashlytics")) {
      reported |= item.throwable != null
          && "RemoteServiceException: bad notification".equals(item.throwable.getMessage());
    }
    assertTrue(reported);

    // anything else goes on to the process's handler as the crash it is
    IllegalStateException bug = new IllegalStateException("a bug");
    try {
      module.onCaughtException(Thread.currentThread(), bug, true, false);
      fail();
    } catch (IllegalStateException e) {
      assertSame(bug, e);
    }
  }
}
