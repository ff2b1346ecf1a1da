/*
 * Starts the crash reporter at application create with collection enabled and keeps its user id in
 * step with the session. The id is set at the first activity when hasNoServiceToken returns true,
 * set again on login and cleared to an empty string on logout.
 */
package com.dalrario.kwik.init.module;

import android.app.Activity;
import android.app.Application;

import com.dalrario.kwik.crashreporter.CrashReporter;
import com.dalrario.kwik.model.user.Me;

import app.init.InitModule;

public class CrashReporterInitModule extends InitModule {
    @Override
    public void onApplicationCreate(Application application) {
        CrashReporter.initializeApp(application);
        CrashReporter.setCrashlyticsCollectionEnabled(true);
    }

    @Override
    public void onFirstActivityCreated(Activity activity) {
        super.onFirstActivityCreated(activity);

        if (Me.getInstance().hasNoServiceToken()) {
            CrashReporter.setUserId(Me.getInstance().getUserId());
        }
    }

    @Override
    public void onLoginFinished() {
        super.onLoginFinished();

        CrashReporter.setUserId(Me.getInstance().getUserId());
    }

    @Override
    public void onLogoutFinished() {
        super.onLogoutFinished();

        CrashReporter.setUserId("");
    }
}
