/*
 * In a background task, obtains the AnalyticsSession singleton. When the network is available, it
 * applies four settings to Firebase Analytics: a true flag, the current user id, and the minimum
 * duration and session timeout read from AnalyticsSession. Each of the four blocks repeats the
 * same branch on the instance's field c, so a change to one setting's route has to be mirrored in
 * the others.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import base.app.core.init.InitModule;
import base.app.core.log.tracking.AnalyticsSession;
import base.app.util.NetworkUtils;
import b.k.a.d.g.i.c_2;
import b.k.a.d.g.i.cc;
import b.k.a.d.g.i.e_2;
import b.k.a.d.g.i.g_2;
import b.k.a.d.g.i.i_2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalrario.kwik.model.user.Me;

public final class FirebaseLoggerModule extends InitModule {
    @Override
    public void onInit(Application application) {
        runInBackground(() -> {
            // Obtained ahead of the network check, so this happens even when offline.
            AnalyticsSession.getInstance();
            if (NetworkUtils.isAvailable()) {
                FirebaseAnalytics firebaseAnalyticss = FirebaseAnalytics.getInstance(application);
                // Each setting goes to the measurement executor when present, else to the local measurement instance.
                if (firebaseAnalyticss.c) {
                    cc measurement = firebaseAnalyticss.b_4;
                    measurement.c.execute(new e_2(measurement, true));
                } else {
                    firebaseAnalyticss.a.m().a(true);
                }
                String userId = Me.getInstance().getUserId();
                if (firebaseAnalyticss.c) {
                    cc measurement = firebaseAnalyticss.b_4;
                    measurement.c.execute(new c_2(measurement, userId));
                } else {
                    firebaseAnalyticss.a.m().a("app", "_id", (Object) userId, true);
                }
                // Each value is read once into a local, then either captured by the queued task or
                // passed directly, so both routes see the same number.
                long minDuration = AnalyticsSession.minDuration;
                if (firebaseAnalyticss.c) {
                    cc measurement = firebaseAnalyticss.b_4;
                    measurement.c.execute(new g_2(measurement, minDuration));
                } else {
                    firebaseAnalyticss.a.m().a(minDuration);
                }
                long sessionTimeout = AnalyticsSession.sessionTimeout;
                if (firebaseAnalyticss.c) {
                    cc measurement = firebaseAnalyticss.b_4;
                    measurement.c.execute(new i_2(measurement, sessionTimeout));
                } else {
                    firebaseAnalyticss.a.m().b(sessionTimeout);
                }
            }
        });
    }
}
