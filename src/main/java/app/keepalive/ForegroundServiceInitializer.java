/*
 * Starts the foreground notification service as an init step for application creation, scheduled
 * through postAfter10s. Any exception from the start is caught and reported.
 */
package app.keepalive;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.dalrario.kwik.crashreporter.CrashReporter;
import com.dalrario.kwik.processprotect.ForegroundNotificationService;

import app.init.InitModule;
import app.tab.AppContext;

public final class ForegroundServiceInitializer extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        // The exception is caught inside the posted task, so a failure is printed and reported to
        // the crash reporter rather than thrown on the thread that runs the task.
        postAfter10s(() -> {
            try {
                startForegroundServiceIfNeeded();
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.postCaughtException(e);
            }
        });
    }

    /**
     * Starts the foreground notification service on API levels 21 to 24 only.
     */
    @TargetApi(21)
    public final void startForegroundServiceIfNeeded() {
        // The check is inclusive at both ends: LOLLIPOP is 21 and N is 24, so API 25 or 26, for
        // example, skips the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            AppContext.get().startService(new Intent(AppContext.get(), ForegroundNotificationService.class));
        }
    }
}
