/*
 * At application create, posts a single task that first initializes the tracker with the
 * application and then logs the app-launch analytics event.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.init.InitModule;
import analytics.event.AppsFlyerTracker;
import analytics.event.AnalyticsEvents;

public class AppsFlyerInitModule extends InitModule {

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);

        post(() -> {
            AppsFlyerTracker.getInstance().init(application);
            AnalyticsEvents.logAppLaunch();
        });
    }
}
