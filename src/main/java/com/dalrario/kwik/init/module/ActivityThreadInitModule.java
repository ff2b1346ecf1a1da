/*
 * At startup, reads the framework ActivityThread's mH handler by reflection and stores it on
 * ActivityThreadHelper. It then installs ActivityThreadHelper.handlerCallback as that handler's
 * mCallback, so the handler offers each message to that callback before its own handling. A
 * reflection failure is only printed, and startup continues.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;
import android.os.Handler;

import base.app.core.init.InitModule;
import base.app.core.activity.host.ActivityThreadHelper;
import app.util2.ReflectUtils;

public class ActivityThreadInitModule extends InitModule {
    @Override
    public void onInit(Application application) {
        Object activityThread = ActivityThreadHelper.getActivityThread();
        if (activityThread != null) {
            try {
                Handler handler = (Handler) ReflectUtils.getField(activityThread, "mH");
                ActivityThreadHelper.mainHandler = handler;
                ReflectUtils.setField(handler, "mCallback", ActivityThreadHelper.handlerCallback);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
