package com.dalrario.kwik.init.module;

import android.app.Application;

import base.app.core.init.InitModule;
import base.platform.camera.kit.setup.CameraKitInitializer;

public class KSCameraKitInitModule extends InitModule {

    @Override
    public void onInit(Application application) {
        // Runs synchronously on the thread that calls onInit.
        CameraKitInitializer.INSTANCE.init(application);
    }
}
