/*
 * Carries one upload: a fixed identity (id, file path, publish params, originating request) plus
 * mutable status fields for error, response, retries, progress, byte counts and before/after media
 * meta. clone() makes a shallow copy, so a snapshot shares params, source and the meta objects
 * with the task it came from.
 */
package app.upload.task2;

import app.publish.upload.UploadRequest;
import g.m.d.y1.b1.model.MediaMeta;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

/**
 * 上传的相关任务信息
 */
public final class UploadTask implements Cloneable {
    public final long taskId;

    public final String filePath;

    @androidx.annotation.NonNull
    public final PublishParams params;

    @androidx.annotation.NonNull
    public final UploadRequest source;

    public Throwable error;

    public UploadResponse uploadResponse;

    public int retryCount;

    public float progress;

    public long sentBytes;
    public long totalBytes;

    public MediaMeta beforeState;

    public MediaMeta afterState;

    public UploadTask(long taskId, String filePath, @androidx.annotation.NonNull PublishParams params, @androidx.annotation.NonNull UploadRequest source) {
        this.taskId = taskId;
        this.filePath = filePath;
        this.params = params;
        this.source = source;
    }

    @Override
    public UploadTask clone() {
        try {
            // Object.clone copies field values only, so the copy points at the same params,
            // source, response and meta objects. Since the class implements Cloneable, the catch
            // branch cannot be reached.
            return (UploadTask) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
