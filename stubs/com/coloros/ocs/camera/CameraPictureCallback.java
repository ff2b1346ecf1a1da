package com.coloros.ocs.camera;

/**
 * Stand-in for a CameraUnit SDK callback (a device SDK no registry serves); the app overrides none
 * of its events, and the device here sends none.
 */
public abstract class CameraPictureCallback {
}
