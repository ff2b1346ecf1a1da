package com.kwai.video.ksuploaderkit;

/**
 * Stand-in for the upload kit's settings for one file: its path, the task id and whether an
 * interrupted upload may resume.
 */
public class KSFileUploaderKitConfig {
    public final String filePath;
    public final String taskId;
    public final boolean resumable;

    public KSFileUploaderKitConfig(String filePath, String taskId, boolean resumable) {
        this.filePath = filePath;
        this.taskId = taskId;
        this.resumable = resumable;
    }
}
