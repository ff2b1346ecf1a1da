package com.dalrario.kwik.init.module;

import android.app.Application;

import app.barcode.meta.c_2;
import base.app.core.DeviceInfo;
import base.app.core.init.InitModule;
import base.app.core.activity.ActivityStack;
import base.platform.async.runtime.executor.AsyncExecutor;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class FirebaseCrashlyticsModule extends InitModule {
    @Override
    public void onInit(Application application) {
        c_2.a(ActivityStack.appContext);
        // The "did" key is set on the async executor, so onInit returns before it is in place.
        AsyncExecutor.execute(() -> FirebaseCrashlytics.getInstance().setCustomKey("did", DeviceInfo.deviceId()));
    }
}
