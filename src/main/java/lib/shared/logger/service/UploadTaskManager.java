/*
 * Tasks from addTasks join a first-in first-out queue, skipping any whose id is already waiting.
 * runNext polls one only when a handler is set and no upload is running, and marks an upload as
 * running before handing the task over. onUploadEnd clears that flag and starts the next task. The
 * lock guards the queue, handler and flag, but the handler is called outside it, so a long task
 * does not block other callers.
 */
package lib.shared.logger.service;

import com.kwai.logger.model.ObiwanConfig;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Queues the upload tasks the server asks for and hands them to the task handler one at a time:
 * the next one starts when the running one ends. A task already queued is not queued twice.
 */
public final class UploadTaskManager {
    private static final UploadTaskManager INSTANCE = new UploadTaskManager();

    public interface TaskHandler {
        void onTask(ObiwanConfig.Task task);
    }

    private final ArrayDeque<ObiwanConfig.Task> queue = new ArrayDeque<>();
    private TaskHandler taskHandler;
    private boolean uploading;

    public static UploadTaskManager getInstance() {
        return INSTANCE;
    }

    public void setTaskHandler(TaskHandler taskHandler) {
        synchronized (this) {
            this.taskHandler = taskHandler;
        }
        runNext();
    }

    public void addTasks(List<ObiwanConfig.Task> tasks) {
        if (tasks == null) {
            return;
        }
        synchronized (this) {
            for (ObiwanConfig.Task task : tasks) {
                // Duplicates are checked only against waiting tasks, so the id of a task already
                // polled and running can be queued again.
                if (task != null && !isQueued(task)) {
                    queue.add(task);
                }
            }
        }
        runNext();
    }

    public synchronized void onUploadStart() {
        uploading = true;
    }

    public void onUploadEnd() {
        synchronized (this) {
            uploading = false;
        }
        runNext();
    }

    private boolean isQueued(ObiwanConfig.Task task) {
        for (ObiwanConfig.Task queued : queue) {
            // A queued task with a null id never matches, so tasks without ids are all queued.
            if (queued.taskId != null && queued.taskId.equals(task.taskId)) {
                return true;
            }
        }
        return false;
    }

    private void runNext() {
        ObiwanConfig.Task next;
        TaskHandler handler;
        synchronized (this) {
            if (uploading || taskHandler == null || queue.isEmpty()) {
                return;
            }
            next = queue.poll();
            handler = taskHandler;
            uploading = true;
        }
        handler.onTask(next);
    }
}
