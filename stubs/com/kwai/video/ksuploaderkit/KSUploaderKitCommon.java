package com.kwai.video.ksuploaderkit;

/**
 * Stand-in for the upload kit's shared types: how an upload ended, what is uploaded, to which
 * service, whole or in parts, over one channel or several.
 */
public final class KSUploaderKitCommon {
    private KSUploaderKitCommon() {
    }

    public enum Status {
        Success,
        Fail,
        Cancel
    }

    public enum MediaType {
        Video,
        Image,
        File
    }

    public enum ServiceType {
        General,
        MediaCloud
    }

    public enum UploadMode {
        Whole
    }

    public enum UploadChannelType {
        Single,
        MultiSerial
    }
}
