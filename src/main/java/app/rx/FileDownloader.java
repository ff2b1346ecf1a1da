/*
 * Downloads a file per key into a temporary file in the target's directory and renames it to the
 * target, through one process-wide instance. download() creates or reuses the key's entry in tasks
 * and registers a DownloadCallback, which updates that entry and notifies listeners. tasks,
 * listeners and each task's fields are guarded by lock. Listener calls are posted to the main
 * thread and reach only listeners whose getKey() equals the key.
 */
package app.rx;

import android.text.TextUtils;

import app.core.AppDirs;
import app.download.DownloadListenerAdapter;
import app.download.DownloadManager;
import app.text.typeface.FontUris;
import app.util2.Md5Utils;
import app.util2.ThreadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 文件下载(先下载到临时文件,完成后重命名为目标文件)
 */
public final class FileDownloader {

    public final Object lock = new Object();
    /**
     * Holds a key's entry while it runs or after it failed; onPending removes it.
     */
    public final Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Insertion-ordered and duplicate-free, so each listener hears an event once, in the order it
     * was added.
     */
    public final Set<DownloadListener> listeners = new LinkedHashSet<>();

    public static FileDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FileDownloader() {
    }

    /**
     * A task in FAIL is reset to RUNNING at progress 0 and restarted. A task in any other state
     * only re-reports its progress, so repeated calls for one key start one download.
     */
    public void download(String key) {
        final File targetFile = FontUris.getFontFile2(key);
        // An existing target needs no task, so listeners get success at once.
        if (targetFile.exists()) {
            notifySuccess(key);
            return;
        }

        DownloadTask task;

        synchronized (lock) {
            task = tasks.get(key);
            if (task == null) {
                task = new DownloadTask();
                task.status = DownloadTask.RUNNING;
                tasks.put(key, task);
            } else if (task.status == DownloadTask.FAIL) {
                task.status = DownloadTask.RUNNING;
                task.progress = 0;
            } else {
                notifyProgress(key, task.progress);
                return;
            }
        }

        notifyProgress(key, task.progress);
        // The name is the MD5 of the key plus .tmp, so a key always maps to the same temp name.
        final File tmpFile = new File(AppDirs.getFontDir(), Md5Utils.stringMd5(key) + ".tmp");

        final app.download.DownloadTask.DownloadTaskBuilder builder = new app.download.DownloadTask.DownloadTaskBuilder(key);
        builder.setDestinationDir(targetFile.getParentFile().getAbsolutePath());
        builder.setDestinationFileName(tmpFile.getName());

        // The destination is the target's directory under the temp name; the int returned by
        // createTask is kept on the task.
        task.task = DownloadManager.getInstance().createTask(builder, new DownloadCallback(key, task, tmpFile, targetFile));
    }

    /**
     * Does not stop any transfer; it only tells matching listeners onCancel. The callback uses it
     * to report failure.
     */
    public void cancel(String key) {
        ThreadUtils.runOnMainThread(() -> {
            synchronized (lock) {
                for (DownloadListener listener : listeners) {
                    if (TextUtils.equals(listener.getKey(), key)) {
                        listener.onCancel();
                    }
                }
            }
        });
    }

    public void notifyProgress(String key, float progress) {
        ThreadUtils.runOnMainThread(() -> {
            synchronized (lock) {
                for (DownloadListener listener : listeners) {
                    if (TextUtils.equals(listener.getKey(), key)) {
                        listener.onProgress(progress);
                    }
                }
            }
        });
    }

    public void notifySuccess(String key) {
        ThreadUtils.runOnMainThread(() -> {
            synchronized (lock) {
                for (DownloadListener listener : listeners) {
                    if (TextUtils.equals(listener.getKey(), key)) {
                        listener.onSuccess();
                    }
                }
            }
        });
    }

    public void addListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (lock) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadListener listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }

    /**
     * Initialized on the first getInstance() call, so the singleton is created lazily and exactly
     * once, by class-initialization rules.
     */
    public static final class InstanceHolder {
        public static final FileDownloader INSTANCE = new FileDownloader();
    }

    public class DownloadTask {
        private static final int RUNNING = 0;
        private static final int FAIL = 2;

        public int status;
        public int task;
        public float progress;

        public DownloadTask() {
            System.currentTimeMillis();
        }
    }

    /**
     * 下载完成后把临时文件重命名为目标文件,并通知监听者
     */
    public class DownloadCallback extends DownloadListenerAdapter {
        public final String key;
        public final DownloadTask task;
        public final File tmpFile;
        public final File targetFile;

        public DownloadCallback(String key, DownloadTask task, File tmpFile, File targetFile) {
            this.key = key;
            this.task = task;
            this.tmpFile = tmpFile;
            this.targetFile = targetFile;
        }

        @Override
        public void onPending(app.download.DownloadTask downloadTask) {
            synchronized (lock) {
                tasks.remove(key);
                tmpFile.renameTo(targetFile);
                notifySuccess(key);
            }
        }

        @Override
        public void onConnected(app.download.DownloadTask downloadTask, long downloadedBytes, long totalBytes) {
            synchronized (lock) {
                // Float division: 512 of 2048 bytes gives 0.25. The value is kept so a repeated
                // download() can re-report it.
                final float progress = (downloadedBytes * 1.0f) / totalBytes;
                task.progress = progress;
                notifyProgress(key, progress);
            }
        }

        @Override
        public void onStopped(app.download.DownloadTask downloadTask) {
            // A stop is treated exactly like a failure.
            onFailure(downloadTask, null);
        }

        @Override
        public void onFailure(app.download.DownloadTask downloadTask, Throwable e) {
            synchronized (lock) {
                // The entry stays in tasks as FAIL, so the next download() for this key restarts
                // it.
                task.status = DownloadTask.FAIL;
                cancel(key);
            }
        }
    }

    public interface DownloadListener {
        void onCancel();

        void onProgress(float progress);

        void onSuccess();

        String getKey();
    }
}
