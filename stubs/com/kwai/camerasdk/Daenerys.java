package com.kwai.camerasdk;

/**
 * Stand-in for the camera SDK's native media pipeline (a device, not served by any registry).
 */
public class Daenerys {
    /** Settings of the pipeline's native log, handed to it as they are. */
    public static class LogParam {
    }
}
