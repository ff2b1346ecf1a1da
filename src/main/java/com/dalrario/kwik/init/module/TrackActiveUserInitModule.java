/*
 * Reports a user as active once, when the app is used between one and two days after first
 * install. The check is queued through post() at application creation and on every foreground. It
 * reads the install time from the package manager once and caches it, and it records the reported
 * flag in the app session so later checks stop early.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import analytics.event.AnalyticsEvents;
import app.core.AppSession;
import app.core.ConfigModuleManager;
import app.init.InitModule;
import app.util2.ProcessUtil;

import java.util.concurrent.TimeUnit;

public class TrackActiveUserInitModule extends InitModule {

  /**
   * Cached install time in milliseconds; 0 means not read yet or the read failed, so the next call
   * tries again.
   */
  public static long firstInstallTime;

  /**
   * 86,400,000 ms; TWO_DAYS_MS is 172,800,000 ms.
   */
  public static final long ONE_DAY_MS = TimeUnit.DAYS.toMillis(1);
  public static final long TWO_DAYS_MS = TimeUnit.DAYS.toMillis(2);

  @Override
  public void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    scheduleActiveCheck();
  }

  @Override
  public void onForeground() {
    super.onForeground();
    scheduleActiveCheck();
  }

  public final long getFirstInstallTime() {
    if (firstInstallTime == 0L) {
      try {
        PackageManager pm = app.tab.AppContext.getApplication().getPackageManager();
        PackageInfo packageInfo = pm.getPackageInfo(
            ConfigModuleManager.getInstance().getPackageName(), 0);
        firstInstallTime = packageInfo.firstInstallTime;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return firstInstallTime;
  }

  public final void scheduleActiveCheck() {
    post(new Runnable() {
      @Override
      public void run() {
        checkActiveUser();
      }
    });
  }

  public final void checkActiveUser() {
    if (!ProcessUtil.isMainProcess()) return;
    if (AppSession.isActiveUserReported()) return;

    long firstInstallTime = getFirstInstallTime();
    // Without an install time no decision is made, and the check repeats on the next trigger.
    if (firstInstallTime == 0L) return;
    long now = System.currentTimeMillis();
    // With install at T: now T+36h logs and marks reported; T+12h or exactly T+24h does nothing
    // yet; T+48h or later marks reported without logging, which closes the window for good.
    if (now >= firstInstallTime + TWO_DAYS_MS) {
      AppSession.setActiveUserReported(true);
      return;
    }
    if (now > firstInstallTime + ONE_DAY_MS) {
      AnalyticsEvents.logActiveUser();
      AppSession.setActiveUserReported(true);
    }
  }
}
