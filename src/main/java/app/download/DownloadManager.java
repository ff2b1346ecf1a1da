/*
 * Tracks download tasks in two concurrent maps, task by id and id by source URL, and drives them
 * from connectivity changes. The singleton's constructor registers a connectivity receiver with
 * DownloadEnv's app context, so DownloadManager.init must run before the first getInstance.
 * createTask either reuses a task already stored under the same id or stores and submits a new
 * one, and restoreTasks re-creates entries from DownloadInfoController's records. When the active
 * network type changes to mobile or Wi-Fi, the matching pass selects eligible tasks and calls
 * pause on each.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util2.NetworkUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载的管理类
 */

public final class DownloadManager {


    public final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * ConcurrentHashMap rejects null keys, so a task's source URL must be non-null whenever it is
     * put into or removed from this map.
     */
    public final Map<String, Integer> taskIdsByKey = new ConcurrentHashMap<>();


    public static final class DownloadManagerHolder {
        public static final DownloadManager INSTANCE = new DownloadManager();
    }


    public static DownloadManager getInstance() {
        return DownloadManagerHolder.INSTANCE;
    }

    public DownloadManager() {

        BroadcastReceiver receiver = new BroadcastReceiver() {
            // Captured when the receiver is built; later compared by reference first and then by
            // network type.
            NetworkInfo lastNetworkInfo = NetworkUtils.getActiveNetworkInfo();

            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo();
                    if (lastNetworkInfo == networkInfo) {
                        return;
                    }
                    // The same type on both sides counts as no change, so switching directly
                    // between two Wi-Fi networks triggers nothing.
                    if (lastNetworkInfo != null && networkInfo != null && lastNetworkInfo.getType() == networkInfo.getType()) {
                        return;
                    }
                    // A lost connection pauses nothing but still records null, so the next
                    // connection of any type is treated as a change: Wi-Fi, then none, then Wi-Fi
                    // runs pauseWifiTasks.
                    if (networkInfo != null) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            pauseMobileTasks();
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            pauseWifiTasks();
                        }
                    }
                    lastNetworkInfo = networkInfo;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        DownloadEnv.getAppContext().registerReceiver(receiver, filter);
    }


    /**
     * Fills DownloadEnv and the dispatcher's callback; it does not create the manager, which
     * getInstance builds lazily.
     */
    public static void init(@NonNull Context context, @NonNull File dir, DownloadCallback callback) {
        DownloadEnv.init(context);
        DownloadEnv.setDownloadDir(dir);
        DownloadCallbackDispatcher.getInstance().setCallback(callback);
    }

    public void attachListener(int downloadId, DownloadListener listener) {
        DownloadTask task = tasks.get(downloadId);
        if (task != null) {
            task.addListener(listener);
        }
    }

    /**
     * 取消某一下载任务
     *
     * @param downloadId 任务id
     */
    public void stop(int downloadId) {
        // Calls the task's start() and then drops it from both maps; unknown ids are ignored.
        DownloadTask task = tasks.get(downloadId);

        if (task != null) {
            task.start();
            removeTask(task);
        }
    }

    public void cancelTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // Map entries are removed only when the id is known, but callbacks are unregistered for
        // every non-null task.
        if (tasks.containsKey(downloadTask.getTaskId())) {
            tasks.remove(downloadTask.getTaskId());
            taskIdsByKey.remove(downloadTask.getSourceUrl());
        }
        downloadTask.unregisterCallbacks();
    }

    public void removeTask(@NonNull DownloadTask downloadTask) {
        tasks.remove(downloadTask.getTaskId());
        taskIdsByKey.remove(downloadTask.getSourceUrl());
    }

    @Override
    public void finalize() throws Throwable {
        try {
            // Each stored task has start() called and is removed through the iterator, then the
            // URL map is cleared; exceptions are only printed.
            for (Iterator<Map.Entry<Integer, DownloadTask>> iterator = tasks.entrySet().iterator(); iterator.hasNext(); ) {
                iterator.next().getValue().start();
                iterator.remove();
            }
            taskIdsByKey.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.finalize();
    }

    /**
     * 取消下载，释放那些依赖于该下载任务的回掉
     *
     * @param downloadId 任务id
     */
    public void cancel(int downloadId) {
        // Unlike cancelTask, the task stays in both maps after its callbacks are unregistered.
        DownloadTask task = tasks.get(downloadId);

        if (task != null) {
            task.unregisterCallbacks();
        }
    }


    public DownloadTask getTask(int downloadId) {
        return tasks.get(downloadId);
    }


    /**
     * Returns null, not a default id, when the URL has no task.
     */
    public Integer getTaskId(String url) {
        return taskIdsByKey.get(url);
    }


    public boolean isRunning(int downloadId) {
        DownloadTask task = tasks.get(downloadId);
        return task != null && task.isRunning();
    }


    public void start(int downloadId) {
        // Delegates to the task's pause() when the id is known.
        DownloadTask task = tasks.get(downloadId);
        if (task != null) {
            task.pause();
        }
    }


    public void setListener(int taskId, DownloadListener listener) {
        DownloadTask task = tasks.get(taskId);
        if (task != null) {
            // Removes the given listener from the task when the id is known.
            task.removeListener(listener);
        }
    }


    public final void pauseMobileTasks() {
        for (Map.Entry<Integer, DownloadTask> integerDownloadTaskEntry : tasks.entrySet()) {
            DownloadTask task = integerDownloadTaskEntry.getValue();
            // Bit 1 of getAllowedNetworkTypes selects tasks for this pass, and completed,
            // user-paused and no-auto-restore tasks are skipped; a task with types 3 has bits 1
            // and 2 set and is picked by both passes.
            if (!task.isCompleted() && !task.isNoNeedAutoRestore() && !task.isUserPaused()
                    && (task.getAllowedNetworkTypes() & 1) != 0) {
                pause(integerDownloadTaskEntry.getKey());
            }
        }
    }

    public final void pauseWifiTasks() {
        for (Map.Entry<Integer, DownloadTask> integerDownloadTaskEntry : tasks.entrySet()) {
            DownloadTask task = integerDownloadTaskEntry.getValue();
            // Same filter as pauseMobileTasks but on bit 2: types 2 or 3 match, types 1 does not.
            if (!task.isCompleted() && !task.isNoNeedAutoRestore() && !task.isUserPaused()
                    && (task.getAllowedNetworkTypes() & 2) != 0) {
                pause(integerDownloadTaskEntry.getKey());
            }
        }
    }

    public void restoreTasks() {
        // Works from a copy of the records, so it sees only what loadInfos and earlier addInfo or
        // removeInfo runs have left in the list.
        List<DownloadInfo> downloadInfos = DownloadInfoController.copyDownloadInfos();

        for (DownloadInfo info : downloadInfos) {
            // Records without a task are skipped; a record whose id is already mapped replaces
            // that entry after its callbacks are registered.
            if (info.downloadTask != null) {
                info.downloadTask.registerCallback();
                tasks.put(info.downloadId, info.downloadTask);
                taskIdsByKey.put(info.downloadTask.getSourceUrl(), info.downloadId);
            }
        }

        NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            pauseMobileTasks();
        }
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            pauseWifiTasks();
        }
    }

    /**
     * 暂停某一个下载任务
     *
     * @param downloadId 任务id
     */
    public void pause(int downloadId) {
        // Pausing means calling restart(null) on the task through pauseWithReason.
        pauseWithReason(downloadId, null);
    }

    public final void pauseWithReason(int downloadId, DownloadTask.DownloadTaskBuilder builder) {
        DownloadTask task = tasks.get(downloadId);

        if (task != null) {
            task.restart(builder);
        }

    }


    /**
     * 创建下载任务
     */
    public int createTask(@NonNull DownloadTask.DownloadTaskBuilder builder, DownloadListener listener) {

        DownloadTask task = new DownloadTask(builder);

        // A new task object is built first to learn its id; if that id is taken, the stored task
        // is restarted with the builder and the new object is discarded.
        if (tasks.get(task.getTaskId()) != null) {
            pauseWithReason(task.getTaskId(), builder);
            attachListener(task.getTaskId(), listener);
        } else {
            // Both maps are filled before submitDownload, so getTask and getTaskId already find
            // the task when it is submitted.
            tasks.put(task.getTaskId(), task);
            taskIdsByKey.put(task.getSourceUrl(), task.getTaskId());
            task.submitDownload();
            attachListener(task.getTaskId(), listener);
        }
        return task.getTaskId();
    }
}
