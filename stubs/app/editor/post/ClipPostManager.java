/*
 * Stand-in for the video editor SDK's clip post service (encode an edited project, then upload
 * the file and its cover with the tokens the app gives; served by no registry). Encoding runs
 * through the editor SDK's export task (whose stand-in copies the project's first track to the
 * output path). The upload sends the encoded file, then the cover, each under its token, to the
 * upload server the app named (KSUploaderKitNetManager). Listeners hear of each post on the main
 * thread.
 */
package app.editor.post;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.video.clipkit.post.ClipUploadException;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;
import com.kwai.video.ksuploaderkit.KSUploaderKitNetManager;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClipPostManager {
    private static final ClipPostManager INSTANCE = new ClipPostManager();

    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public static ClipPostManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Starts a post; a post already under the same session id is cancelled and replaced. */
    public void startPost(ClipPostTask task, ClipPostListener listener) {
        remove(task.sessionId);
        Session session = new Session(task);
        if (listener != null) {
            session.listeners.add(listener);
        }
        sessions.put(task.sessionId, session);
        mainHandler.post(() -> {
            for (ClipPostListener l : session.listeners) {
                l.onStart(task.sessionId);
            }
        });
        session.encode();
    }

    public Session getSession(String sessionId) {
        return sessions.get(sessionId);
    }

    /** True once the post's file is encoded. */
    public boolean isClipReady(String sessionId) {
        Session session = sessions.get(sessionId);
        return session != null && session.encodeStatus == ClipPostStatus.DONE;
    }

    /** Gives a post its upload tokens; false when there is no such post. */
    public boolean submit(String sessionId, ClipPostTask.ClipPostConfig config) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return false;
        }
        session.task.config = config;
        if (session.uploadStatus == ClipPostStatus.FAILED) {
            session.uploadStatus = ClipPostStatus.IDLE;
        }
        return true;
    }

    /** Uploads an encoded post that has its tokens; a post still encoding uploads when it is done. */
    public void resume(String sessionId) {
        Session session = sessions.get(sessionId);
        if (session != null && session.encodeStatus == ClipPostStatus.DONE) {
            session.upload();
        }
    }

    /**
     * Adds a listener; a post that has ended tells it its last state at once. A post whose upload
     * failed, listened to again (the app's retry waits so for its result), uploads again under
     * the tokens it has.
     */
    public void listen(String sessionId, ClipPostListener listener) {
        Session session = sessions.get(sessionId);
        if (session == null) {
            return;
        }
        session.listeners.add(listener);
        if (session.uploadStatus == ClipPostStatus.FAILED && session.encodeStatus == ClipPostStatus.DONE && session.task.hasUpload()) {
            session.uploadStatus = ClipPostStatus.IDLE;
            session.upload();
            return;
        }
        int code = session.task.status;
        if (code == ClipPostStatus.DONE || code == ClipPostStatus.FAILED) {
            ClipPostStatus status = session.status();
            mainHandler.post(() -> listener.onStatusChanged(sessionId, status, session.postResult, session.exception));
        }
    }

    /** Cancels a post and forgets it. */
    public void remove(String sessionId) {
        Session session = sessions.remove(sessionId);
        if (session != null) {
            session.listeners.clear();
            if (session.exportTask != null) {
                session.exportTask.release();
            }
        }
    }

    public final class Session implements ExportEventListener {
        public final ClipPostTask task;
        public final ClipPostResult postResult = new ClipPostResult();
        final List<ClipPostListener> listeners = new CopyOnWriteArrayList<>();
        volatile int encodeStatus = ClipPostStatus.IDLE;
        volatile int uploadStatus = ClipPostStatus.IDLE;
        volatile double encodeProgress;
        volatile ClipUploadException exception;
        ExportTask exportTask;

        Session(ClipPostTask task) {
            this.task = task;
        }

        ClipPostStatus status() {
            return new ClipPostStatus(task.status, encodeStatus, uploadStatus);
        }

        void encode() {
            encodeStatus = ClipPostStatus.RUNNING;
            try {
                exportTask = new ExportTask(context, task.project, task.outputPath, task.exportOptions);
            } catch (Exception e) {
                encodeStatus = ClipPostStatus.FAILED;
                fail(new ClipUploadException(-1, "encode: " + e.getMessage()));
                return;
            }
            report();
            exportTask.setExportEventListener(this);
            exportTask.run();
        }

        synchronized void upload() {
            if (!task.hasUpload() || uploadStatus == ClipPostStatus.RUNNING || uploadStatus == ClipPostStatus.DONE) {
                return;
            }
            uploadStatus = ClipPostStatus.RUNNING;
            report();
            ClipPostTask.ClipPostConfig config = task.config;
            new Thread(() -> {
                try {
                    KSUploaderKitNetManager.upload(config.videoToken, new File(postResult.outPutPath));
                    if (!TextUtils.isEmpty(config.coverToken) && !TextUtils.isEmpty(config.coverPath)) {
                        KSUploaderKitNetManager.upload(config.coverToken, new File(config.coverPath));
                    }
                } catch (IOException e) {
                    uploadStatus = ClipPostStatus.FAILED;
                    fail(new ClipUploadException(-1, "upload: " + e.getMessage()));
                    return;
                }
                postResult.uploadToken = config.videoToken;
                postResult.coverToken = config.coverToken;
                uploadStatus = ClipPostStatus.DONE;
                for (ClipPostListener l : listeners) {
                    l.onProgress(task.sessionId, 1, 1, 1);
                }
                report();
            }, "clip-upload").start();
        }

        private void fail(ClipUploadException e) {
            exception = e;
            task.status = ClipPostStatus.FAILED;
            ClipPostStatus status = status();
            mainHandler.post(() -> {
                for (ClipPostListener l : listeners) {
                    l.onStatusChanged(task.sessionId, status, postResult, e);
                }
            });
        }

        /** Tells the listeners the state after a step began or ended without failing. */
        private void report() {
            exception = null;
            boolean done = encodeStatus == ClipPostStatus.DONE
                    && (!task.hasUpload() || uploadStatus == ClipPostStatus.DONE);
            task.status = done ? ClipPostStatus.DONE : ClipPostStatus.RUNNING;
            ClipPostStatus status = status();
            mainHandler.post(() -> {
                for (ClipPostListener l : listeners) {
                    l.onStatusChanged(task.sessionId, status, postResult, null);
                }
            });
        }

        @Override
        public void onProgress(ExportTask exportTask, double progress) {
            encodeProgress = progress;
            double total = task.hasUpload() ? progress / 2 : progress;
            for (ClipPostListener l : listeners) {
                l.onProgress(task.sessionId, progress, 0, total);
            }
        }

        @Override
        public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
            postResult.outPutPath = task.outputPath;
            encodeStatus = ClipPostStatus.DONE;
            report();
            upload();
        }

        @Override
        public void onError(ExportTask exportTask) {
            encodeStatus = ClipPostStatus.FAILED;
            EditorSdk2.EditorSdkError error = exportTask.getError();
            fail(new ClipUploadException(-1, "encode: " + (error != null ? error.message : "")));
        }

        @Override
        public void onCancelled(ExportTask exportTask) {
            encodeStatus = ClipPostStatus.CANCELLED;
            task.status = ClipPostStatus.CANCELLED;
            for (ClipPostListener l : listeners) {
                l.onCancel(task.sessionId);
            }
        }
    }
}
