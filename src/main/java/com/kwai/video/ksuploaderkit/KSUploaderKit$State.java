package com.kwai.video.ksuploaderkit;

public enum KSUploaderKit$State {
        Unknown,        // Unknown state
        Init,
        UploadFile,     // Uploading file
        UploadCover,    // Uploading cover
        Pause,
        Publish,
        Finish
    };
