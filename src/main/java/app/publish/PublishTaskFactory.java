/*
 * Builds a PublishTask from a request. The encode task is set only when the request carries an
 * encode task, and the upload task only when it carries an upload source, so a task may get both,
 * either or neither.
 */
package app.publish;

import app.publish.upload.UploadTask;
import androidx.annotation.NonNull;

public final class PublishTaskFactory {
    public static PublishTask create(@NonNull PublishRequest request) {
        PublishTask task = new PublishTask(request);
        if (request.encodeTask != null) {
            task.encodeTask = new app.upload.task2.UploadTask(task.taskId, task.draftId, request.encodeTask, request.uploadSource);
        }

        if (request.uploadSource != null) {
            task.uploadTask = new UploadTask(task.taskId, task.draftId, request.uploadSource);
        }
        return task;
    }
}
