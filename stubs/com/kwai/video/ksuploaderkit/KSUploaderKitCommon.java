package com.kwai.video.ksuploaderkit;

/**
 * Stand-in for the upload kit's shared types: how an upload ended.
 */
public final class KSUploaderKitCommon {
    private KSUploaderKitCommon() {
    }

    public enum Status {
        Success,
        Fail,
        Cancel
    }
}
