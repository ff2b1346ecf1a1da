package com.huawei.camera.camerakit;

/**
 * Stand-in for a CameraKit callback (a device SDK; see CameraKit); the app overrides none of its
 * events, and the device here sends none.
 */
public abstract class ModeStateCallback {
}
