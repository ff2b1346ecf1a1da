/*
 * Derives a task's reported error, progress, status and resulting feed from its encode and upload
 * parts. A null task gives null or 0, except in getProgress.
 */
package app.publish;

import app.publish.upload.UploadTask;
import app.util2.ObjectUtils;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.publish.upload.model.UploadResponse;

import java.util.List;

public final class PublishTaskUtil {
    public static Throwable getError(PublishTask task) {
        if (task == null) {
            return null;
        }
        UploadTask uploadTask = task.uploadTask;
        app.upload.task2.UploadTask encodeTask = task.encodeTask;
        // An encode error takes precedence; the upload task's error is returned only when the
        // encode task has none.
        if (encodeTask != null && encodeTask.error != null) {
            return encodeTask.error;
        }
        if (uploadTask != null && uploadTask.error != null) {
            return uploadTask.error;
        }
        return null;
    }

    /**
     * The task must not be null. The result is the encode task's progress, or 0 when there is
     * none.
     */
    public static float getProgress(PublishTask task) {
        float progress = 0;
        app.upload.task2.UploadTask encodeTask = task.encodeTask;
        if (encodeTask != null) {
            progress = 0 + encodeTask.progress;
        }
        return progress;
    }

    public static int getStatus(PublishTask task) {
        if (task == null) {
            return 0;
        }
        app.upload.task2.UploadTask encodeTask = task.encodeTask;
        // The status is the encode task's retryCount. A missing encode task, or a value of 0,
        // gives 0.
        if (encodeTask != null && encodeTask.retryCount != 0) {
            return encodeTask.retryCount;
        }
        return 0;
    }

    public static Feed getFeed(PublishTask task) {
        if (task == null) {
            return null;
        }
        // The task must have an encode task here. Only its upload response is read.
        UploadResponse response = task.encodeTask.uploadResponse;
        if (response == null) {
            return null;
        }

        List<Feed> feeds = response.feeds;
        if (ObjectUtils.isEmpty3(feeds)) {
            return null;
        }
        // Only the first feed is returned, and a missing or empty list gives null.
        return feeds.get(0);
    }
}
