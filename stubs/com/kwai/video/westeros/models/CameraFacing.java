package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's CameraFacing (native engine, not served by any registry): the camera an effect asks for.
 */
public enum CameraFacing {
    kCameraFacingBack,
    kCameraFacingFront
}
