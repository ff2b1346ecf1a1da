/*
 * Replaces the ActivityThread's mInstrumentation field by reflection with a new
 * InstrumentationProxy, which the framework then uses for its instrumentation calls. Any failure
 * is logged under the "ZynnLog" tag, and startup continues.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import base.app.core.init.InitModule;
import base.app.core.activity.host.ActivityThreadHelper;
import base.app.core.log.logger.AppLogger;
import app.util2.ReflectUtils;
import base.app.util.instrumentation.InstrumentationProxy;

public class InstrumentationInitModule extends InitModule {
    @Override
    public void onInit(Application application) {
        try {
            Object activityThread = ActivityThreadHelper.getActivityThread();
            ReflectUtils.setField(activityThread, "mInstrumentation", new InstrumentationProxy());
        } catch (Throwable e) {
            AppLogger.error("ZynnLog", e);
        }

    }
}
