/*
 * Initializes the camera kit manager singleton with the application, synchronously on the calling
 * init thread.
 */
package com.dalrario.kwik.init.module;

import android.app.Application;

import base.app.core.init.InitModule;
import lib.video.kit.camera.CameraKitManager;

public class KSCameraKitInitModule extends InitModule {

    @Override
    public void onInit(Application application) {
        CameraKitManager.getInstance().init(application);
    }
}
