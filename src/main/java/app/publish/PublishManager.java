/*
 * Tracks publish tasks by id and fans their encode and upload events out to listeners. A singleton
 * holds the task map, a set of ids already announced as created, and a copy-on-write listener
 * list. startEncode and startUpload build a task and register TaskCallback instances with the
 * encode and upload managers. Tasks without an encode step go straight to a file upload. Callbacks
 * copy the latest encode task into the PublishTask, then notifyProgress or notifyStatus derive
 * progress and status and call the matching listener hooks. A terminal status unregisters the
 * callback and drops the task from the map.
 */
package app.publish;

import app.publish.upload.AlbumSaveListener;
import app.publish.upload.UploadController;
import app.publish.upload.UploadRequest;
import app.upload.task2.UploadTask;
import app.util2.MediaPatterns;
import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource;
import com.dalrario.kwik.publish.encode.EncodeManager;
import com.dalrario.kwik.publish.upload.UploadManager;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PublishManager {
    public static final class InstanceHolder {
        /**
         * The instance is created on first use of the holder class. The JVM's class initialization
         * makes that creation happen once.
         */
        public static final PublishManager INSTANCE =  new PublishManager();
    }

    public final EncodeManager encodeManager;
    public final UploadManager uploadManager;
    public final UselessResourceManager resourceHelper;
    /**
     * Concurrent collections are used because callbacks and callers may touch tasks, ids and
     * listeners from different threads. Iterating the copy-on-write list sees a snapshot, so
     * listeners may be added or removed during a notification.
     */
    public final Map<Long, PublishTask> tasks = new ConcurrentHashMap();
    /**
     * This holds the ids that have already had onTaskCreated. An id is added on status 1 and
     * removed on 4, 5, 104, 105, 1003 and 1004.
     */
    public final Set<Long> finishedIds = new CopyOnWriteArraySet();
    public final List<PublishListener> listeners = new CopyOnWriteArrayList();

    public static PublishManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PublishManager() {
        this.encodeManager = EncodeManager.INSTANCE;
        this.uploadManager = UploadManager.INSTANCE;
        this.resourceHelper = new UselessResourceManager();
        // The three built-in listeners are registered first, so each notification reaches them
        // before any listener added later.
        this.listeners.add(new AlbumSaveListener());
        this.listeners.add(new PublishNotificationManager());
        this.listeners.add(new UselessResourceListener(this.resourceHelper));
    }

    public void addListener(PublishListener listener) {
        this.listeners.add(listener);
    }

    /**
     * The call returns false for an unknown id or a task at status 5. Otherwise the request's
     * upload source is replaced and true is returned; the task's upload task is not rebuilt here.
     */
    public boolean attachEditor(UploadRequest request, long taskId) {
        PublishTask task = (PublishTask)this.tasks.get(taskId);
        if (task != null) {
            if (task.status == 5) {
                return false;
            } else {
                task.params.uploadSource = request;
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * The resources are handed to the resource manager under this task id. The listener built from
     * that manager shares it.
     */
    public void clearResources(long taskId, List<UselessResource> resources) {
        this.resourceHelper.addParams(taskId, resources);
    }

    public boolean remove(long taskId) {
        // The task leaves the map before the check, so the id is no longer tracked whatever the
        // result. An upload-only task (a finished file) has no encode to check.
        PublishTask task = this.tasks.remove(taskId);
        if (task != null && task.encodeTask != null) {
            return this.encodeManager.checkEncodable(task.encodeTask);
        }
       return false;
    }

    public void cancel(long taskId) {
        // Both managers are told about the encode task. Unknown ids and upload-only tasks do
        // nothing.
        PublishTask task = this.tasks.get(taskId);
        if (task != null && task.encodeTask != null) {
            this.encodeManager.onStatusChanged(task.encodeTask);
            this.uploadManager.handleState(task.encodeTask);
        }
    }

    public boolean hasListener(PublishListener listener) {
        return this.listeners.contains(listener);
    }

    public void notifyProgress(PublishTask request) {
        float oldProgress = request.progress;
        // Progress is taken from the encode task alone, and upload-only tasks always yield 0.
        float progress = PublishTaskUtil.getProgress(request);
        // A change below 0.01 from the last notified value is dropped and not stored, so small
        // steps add up. For example, stored 0.500, then 0.505 is skipped, and 0.512 passes because
        // the gap is 0.012.
        if (Math.abs(oldProgress - progress) >= 0.01F) {
            request.progress = progress;
            for (PublishListener listener : this.listeners) {
                if (listener.accepts(request.params.attempt)) {
                    // A task with no upload task, or one whose code is 0, gets onTaskFailed; any
                    // other code gets onTaskUpdated. Both are followed by onTaskRefreshed.
                    if (request.uploadTask == null || request.uploadTask.code == 0) {
                        listener.onTaskFailed(request);
                    } else {
                        listener.onTaskUpdated(request);
                    }
                    listener.onTaskRefreshed(request);
                }
            }
        }
    }

    public void notifyStatus(PublishTask request) {
        // Status and error are recomputed from the task's parts before the switch, so listeners
        // read fresh values. Statuses not listed below, including 0, notify no one.
        request.status = PublishTaskUtil.getStatus(request);
        request.error = PublishTaskUtil.getError(request);
        Iterator<PublishListener> iterator;
        PublishListener listener;
        switch(request.status) {
        case 1:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onTaskQueued(request);
                    // onTaskQueued fires on every status-1 event, but onTaskCreated fires only the
                    // first time for an id. The id is added after the loop, so every accepting
                    // listener gets onTaskCreated in that same pass.
                    if (!finishedIds.contains(request.taskId)) {
                        listener.onTaskCreated(request);
                    }
                }
            }

            finishedIds.add(request.taskId);
            return;
        case 2:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onTaskFailed(request);
                    listener.onTaskRefreshed(request);
                }
            }

            return;
        case 3:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onEncodeStart(request);
                }
            }

            return;
        case 4:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onEncodeCanceled(request);
                    listener.onEncodePaused(request);
                }
            }
            // Clearing the id lets a later status 1 for the same task announce it as created
            // again.
            this.finishedIds.remove(request.taskId);
            return;
        case 5:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onEncodeProgressChanged(request);
                    listener.onTaskRemoved(request);
                }
            }
            finishedIds.remove(request.taskId);
            return;
        case 102:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onTaskUpdated(request);
                    listener.onTaskRefreshed(request);
                }
            }

            return;
        case 103:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onUploadCanceled(request);
                }
            }

            return;
        case 104:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onUploadPaused(request);
                    listener.onEncodePaused(request);
                }
            }
            finishedIds.remove(request.taskId);
            return;
        case 105:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onTaskRemoved(request);
                }
            }
            finishedIds.remove(request.taskId);
            return;
        case 1003:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    // The task holds the server's answer with the new post: the listeners that
                    // show or count it take it here, a cancelled upload (105) has none.
                    listener.onUploadStart(request);
                    listener.onPublishSucceeded(request);
                }
            }
            finishedIds.remove(request.taskId);
            return;
        case 1004:
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                listener = (PublishListener)iterator.next();
                if (listener.accepts(request.params.attempt)) {
                    listener.onEncodePaused(request);
                }
            }
            finishedIds.remove(request.taskId);
            return;
        default:
            return;
        }
    }

    public boolean hasTasks() {
        return !tasks.isEmpty();
    }

    public PublishTask getTask(long taskId) {
        return this.tasks.get(taskId);
    }

    /**
     * The task counts as publishing only at status 102 or 1002. Unknown ids return false.
     */
    public boolean isPublishing(long taskId) {
        PublishTask task = this.tasks.get(taskId);
        return task != null && (task.status == 102 || task.status == 1002);
    }

    public boolean isWorking() {
        // Only the first task yielded by the map's iteration is checked. With several tasks, which
        // one that is is not defined.
        if (this.tasks.size() > 0) {
            int value = this.tasks.values().iterator().next().status;
            return value == 4 || value == 104 || value == 1004;
        }
        return false;
    }

    public boolean isRunning(long taskId) {
        PublishTask task = this.tasks.get(taskId);
        // Statuses 1, 2 and 3 count as running. A task missing from the map is not running.
        return task != null && (task.status == 1 || task.status == 3 || task.status == 2);
    }

    public void removeListener(PublishListener listener) {
        this.listeners.remove(listener);
    }

    public long startEncode(PublishRequest request) {
        PublishTask task = PublishTaskFactory.create(request);
        // The task is stored before any work starts, so callbacks and getTask can find it at once.
        this.tasks.put(task.taskId, task);
        if (task.encodeTask == null) {
            // A finished file needs no encoding: it goes straight to the upload.
            uploadFile(task.uploadTask);
            return task.taskId;
        }
        // The callback is registered before the restart so no early event from the encode manager
        // is missed.
        this.encodeManager.encode(task.encodeTask, new TaskCallback(task));
        this.encodeManager.restart(task.encodeTask, false);
        return task.taskId;
    }

    /** Uploads the task's file through the upload manager; its state is kept on the upload task. */
    private void uploadFile(app.publish.upload.UploadTask uploadTask) {
        // The upload starts at code 102, and the callbacks then move it to 1003, 104 or 103. They
        // change only the upload task's fields and call no listener of this manager.
        String path = uploadTask.request.mFilePath;
        uploadTask.code = 102;
        // The video flag passed to the upload manager is true when the path matches the video
        // pattern.
        this.uploadManager.upload(path, MediaPatterns.getVideoPattern().matcher(path).find(), new UploadController.UploadListener() {
            @Override
            public void onSuccess(String md5) {
                uploadTask.progress = 1;
                uploadTask.code = 1003;
            }

            @Override
            public void onProgress(double progress) {
                uploadTask.progress = (float) progress;
            }

            @Override
            public void onError(Throwable e) {
                uploadTask.error = e;
                uploadTask.code = 104;
            }

            @Override
            public void onCancel() {
                uploadTask.code = 103;
            }
        });
    }

    /**
     * Unlike startEncode, this registers a second TaskCallback with the upload manager and uses
     * start instead of restart.
     */
    public long startUpload(PublishRequest request) {
        PublishTask task = PublishTaskFactory.create(request);
        this.tasks.put(task.taskId, task);
        if (task.encodeTask == null) {
            uploadFile(task.uploadTask);
            return task.taskId;
        }
        this.encodeManager.encode(task.encodeTask, new TaskCallback(task));
        this.uploadManager.addListener(task.encodeTask, new TaskCallback(task));
        this.encodeManager.start(task.encodeTask);
        return task.taskId;
    }

    public PublishRequest updateCoverPath(long taskCallback, String coverPath) {
        PublishTask task = this.getTask(taskCallback);
        // The task must exist and have an encode task; both are dereferenced without a check.
        UploadTask uploadTask = task.encodeTask;
        // The cover path is written to both the encode task's params.description and its source,
        // and then the upload is started again with a new callback.
        uploadTask.params.description = coverPath;
        uploadTask.source.mCoverFilePath = coverPath;
        this.uploadManager.addListener(task.encodeTask, new TaskCallback(task));
        this.uploadManager.startUpload(task.encodeTask, true);
        return task.params;
    }


    /**
     * Links one PublishTask to the encode task events from both managers. Each registration makes
     * its own instance.
     */
    public final class TaskCallback implements UploadListener {
        public final PublishTask task;

        public TaskCallback(@NonNull PublishTask request) {
            this.task = request;
        }

        /**
         * A match is decided by comparing the reported task id with the current encode task's id.
         * A null request, or a task without an encode task, never matches.
         */
        public boolean isSameTask(@NonNull UploadTask request) {
            return request != null && this.task.encodeTask != null && request.taskId == this.task.encodeTask.taskId;
        }

        @Override
        public void onProgressChanged(UploadTask request) {
            if (this.isSameTask(request)) {
                // Keeps the latest reported UploadTask, since status and progress are read from
                // it.
                this.task.encodeTask = request;
                PublishManager.this.notifyProgress(this.task);
            }

        }

        @Override
        public void onStatusChanged(UploadTask request) {
            if (this.isSameTask(request)) {
                // The reported task replaces the stored one before notifying, so getStatus and
                // getError read its values.
                this.task.encodeTask = request;
                PublishManager.this.notifyStatus(this.task);
                // The terminal check reads retryCount, the same field getStatus returns as the
                // status.
                int status = request.retryCount;
                // Statuses 5, 105 and 1003 end tracking. The task is removed only after
                // notifyStatus, so listeners can still look it up during the final callbacks.
                if (status == 5 || status == 105 || status == 1003) {
                    // Only this callback instance is unregistered from each manager.
                    PublishManager.this.encodeManager.removeListener(this.task.encodeTask, this);
                    PublishManager.this.uploadManager.removeListener(this.task.encodeTask, this);
                    PublishManager.this.tasks.remove(this.task.taskId);
                }
            }

        }
    }

    /**
     * Every event has a default that does nothing (see PublishListenerDefaults); a listener
     * overrides the ones it handles.
     */
    public interface PublishListener {
        default boolean accepts(int value) {
            return PublishListenerDefaults.isPreparing(this, value);
        }

        default void onTaskCreated(PublishTask value) {
            PublishListenerDefaults.onTaskCreatedDefault(this, value);
        }

        default void onTaskRemoved(PublishTask value) {
            PublishListenerDefaults.onTaskRemovedDefault(this, value);
        }

        default void onTaskUpdated(PublishTask value) {
            PublishListenerDefaults.onTaskUpdatedDefault(this, value);
        }

        default void onTaskRefreshed(PublishTask value) {
            PublishListenerDefaults.onTaskRefreshedDefault(this, value);
        }

        default void onEncodeStart(PublishTask value) {
            PublishListenerDefaults.onEncodeStartDefault(this, value);
        }

        default void onEncodePaused(PublishTask value) {
            PublishListenerDefaults.onEncodePausedDefault(this, value);
        }

        default void onEncodeCanceled(PublishTask value) {
            PublishListenerDefaults.onEncodeCanceledDefault(this, value);
        }

        default void onEncodeProgressChanged(PublishTask value) {
            PublishListenerDefaults.onEncodeProgressDefault(this, value);
        }

        default void onUploadStart(PublishTask value) {
            PublishListenerDefaults.onUploadStartDefault(this, value);
        }

        default void onUploadPaused(PublishTask value) {
            PublishListenerDefaults.onUploadPausedDefault(this, value);
        }

        default void onUploadCanceled(PublishTask value) {
            PublishListenerDefaults.onUploadCanceledDefault(this, value);
        }

        default void onPublishSucceeded(PublishTask value) {
            PublishListenerDefaults.onPublishSucceededDefault(this, value);
        }

        default void onTaskQueued(PublishTask value) {
            PublishListenerDefaults.onTaskQueuedDefault(this, value);
        }

        default void onTaskFailed(PublishTask value) {
            PublishListenerDefaults.onTaskFailedDefault(this, value);
        }
    }
}
