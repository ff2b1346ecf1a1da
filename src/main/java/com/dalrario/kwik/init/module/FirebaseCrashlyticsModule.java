/*
 * Initializes the default Firebase app synchronously. Then, on the async executor, it tags
 * Crashlytics reports with the device id under the custom key "did".
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import app.core.DeviceInfo;
import app.tab.AppContext;
import base.app.core.init.InitModule;
import base.platform.async.runtime.executor.AsyncExecutor;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FirebaseCrashlyticsModule extends InitModule {
    @Override
    public void onInit(Application application) {
        FirebaseApp.initializeApp(AppContext.getContext());
        AsyncExecutor.execute(() -> FirebaseCrashlytics.getInstance().setCustomKey("did", DeviceInfo.getDeviceId()));
    }
}
