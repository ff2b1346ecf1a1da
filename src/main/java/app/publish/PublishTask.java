/*
 * Holds one publish request and its live state. The id and draft id are copied from the request
 * when the task is built. The manager and its callbacks overwrite the encode task, upload task,
 * status, progress and error as events arrive.
 */
package app.publish;

import app.publish.upload.UploadTask;
import app.util2.HashBuilder;

public final class PublishTask {
    public final PublishRequest params;
    public final long taskId;

    public final String draftId;
    public app.upload.task2.UploadTask encodeTask;
    public UploadTask uploadTask;
    public int status;
    public float progress;
    public Throwable error;

    public PublishTask(PublishRequest request) {
        taskId = request.id;
        // The draft id is taken from the request's name field.
        draftId = request.name;
        params = request;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof PublishTask)) {
            return false;
        } else {
            PublishTask task = (PublishTask)o;
            // Equality and the hash use only taskId, so two tasks with the same id are equal
            // whatever their state.
            return task.taskId == this.taskId;
        }
    }

    @Override
    public int hashCode() {
        HashBuilder builder = HashBuilder.create();
        builder.append(this.taskId);
        return builder.toHashCode();
    }
}
