/*
 * Reports frames received on a processing thread to a native monitor identified by nativeHandle,
 * passing the thread's enum number and the timestamp, only when monitoring is enabled and
 * skipFrames is false.
 */
package com.kwai.camerasdk.monitor;

import com.kwai.camerasdk.models.FrameProcessThread;

public class FrameMonitor {
    public final long nativeHandle;
    /**
     * Can be toggled at any time to pause reporting without disabling the monitor.
     */
    public boolean skipFrames = false;
    public boolean monitorEnabled = false;

    public FrameMonitor(long nativeHandle, boolean monitorEnabled) {
        this.nativeHandle = nativeHandle;
        this.monitorEnabled = monitorEnabled;
    }

    public void onFrameReceived(FrameProcessThread processThread, long timestamp) {
        if (monitorEnabled) {
            if (!skipFrames) {
                // A null processThread throws NullPointerException here, but only when reporting
                // is active.
                nativeProcessReceiveFrame(nativeHandle, processThread.getNumber(), timestamp);
            }
        }
    }

    private native void nativeProcessReceiveFrame(long nativeHandle, int processThreadId, long timestamp);

    private native void nativeProcessPublishFrame(long nativeHandle, int processThreadId, long timestamp);

    private native void nativeProcessDropFrame(long nativeHandle, int processThreadId, long timestamp);
}
