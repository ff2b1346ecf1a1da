/*
 * Downloads filter archives through the shared DownloadManager and tracks them by filter id.
 * startDownload checks the temporary file name against the filter directory, reuses or creates one
 * handler per id, registers it with the manager, and records the manager task id that the progress
 * and running checks later read. The nested handler calls its listeners' progress and success
 * methods from manager callbacks. It also logs a CDN load stat event and unpacks the downloaded
 * archive into a directory named by the filter id.
 */
package app.filter;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.dalrario.kwik.filter.model.Filter;
import com.kuaishou.protobuf.log.stat.nano.ClientStat;

import app.core.AppDirs;
import app.download.DownloadManager;
import app.core.download.NoSpaceErrorHandler;
import app.evmero.log.LogManager;
import app.debug.params.EventPayload;
import app.log.StackTraceLogger;
import app.net.retrofit.GsonProvider;
import app.storage.DirectoryUtils;
import app.storage.FileUtils;
import app.util.file.ZipUtils;
import app.util2.TapCounter;
import app.util2.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FilterDownloader {
    /**
     * Latest DownloadManager task id per filter id. Each startDownload call overwrites the entry,
     * so progress and running checks read the most recent task.
     */
    public final Map<String, Integer> taskIds = new HashMap<>();
    /**
     * One handler per filter id, kept across restarts so listeners added by earlier calls stay
     * attached to the reused handler.
     */
    public final Map<String, DownloadTask> downloadTasks = new ConcurrentHashMap<>();

    public void startDownload(@NonNull Filter filter, DownloadListener listener) {
        if (filter == null) {
            return;
        }

        try {
            // Called only for its path check: an id that makes the name resolve outside the filter
            // directory, such as one holding "../", throws, and the download is not started.
            resolveInFilterDir(FilterManager.getFilterId(filter) + ".tmp");
        } catch (IOException e) {
            StackTraceLogger.logStackTrace(e);
            return;
        }

        app.download.DownloadTask.DownloadTaskBuilder builder = new app.download.DownloadTask.DownloadTaskBuilder(filter.resource);
        builder.setDestinationDir(AppDirs.getFilterDir().getAbsolutePath());
        builder.setDestinationFileName(FilterManager.getFilterId(filter) + ".tmp");

        //判断这个文件之前是不是已经在下载的，如果在下载了，就把id，监听传过去，再次下载
        DownloadTask downloadTask = downloadTasks.get(filter.id);
        if (downloadTask == null){
            downloadTask = new DownloadTask(filter, null);
        }
        downloadTask.addListener(listener);

        // A new manager task is created even when a handler already exists, so a repeat call
        // starts another transfer that reports to the same handler.
        int taskId = DownloadManager.getInstance().createTask(builder, downloadTask);
        taskIds.put(filter.id, taskId);
        downloadTasks.put(filter.id, downloadTask);
    }

    /**
     * Starts the filter's download with no listener, unless it is downloaded (the normal filter,
     * which has no resource, counts as downloaded) or downloading already.
     */
    public void download(@NonNull Filter filter) {
        if (filter != null && !FilterManager.isFilterDownloaded(filter) && !isDownloading(filter)) {
            startDownload(filter, null);
        }
    }

    public void addDownloadListener(@NonNull Filter filter, DownloadListener downloadListener){
        if (filter == null) {
            return;
        }
        DownloadTask downloadTask = downloadTasks.get(filter.id);
        if (downloadTask != null){
            downloadTask.addListener(downloadListener);
        }
    }

    public void cancelDownload(@NonNull Filter filter) {
        if (filter == null) {
            return;
        }

        DownloadTask downloadTask = downloadTasks.get(filter.id);
        if (downloadTask != null){
            downloadTask.clearListeners();
        }
    }

    public int getDownloadProgress(@NonNull Filter filter) {
        if (filter == null) {
            return 0;
        }

        Integer taskId = taskIds.get(filter.id);
        if (taskId == null) {
            return 0;
        }
        // The percentage is computed in float so integer division can't truncate it: 250 of 1000
        // bytes gives 100f * 250 / 1000 = 25.0, cast to 25.
        return (int) (100f * DownloadManager.getInstance().getTask(taskId).getDownloadedBytes() / DownloadManager.getInstance().getTask(taskId).getTotalBytes());
    }

    public boolean isDownloading(@NonNull Filter filter) {
        if (filter == null) {
            return false;
        }
        Integer taskId = taskIds.get(filter.id);
        if (taskId == null){
            return false;
        }
        // Only filters started through this instance have a task id; for them the answer is the
        // manager's running state of the latest task.
        return DownloadManager.getInstance().isRunning(taskId);
    }

    public static class DownloadTask extends NoSpaceErrorHandler {
        public final List<DownloadListener> listeners = new ArrayList<>();
        public final Filter filter;
        public final long startTime;

        public DownloadTask(@NonNull Filter filter, DownloadListener listener) {
            this.filter = filter;
            if (listener != null){
                listeners.add(listener);
            }
            // Taken once at construction, so a handler reused by later startDownload calls keeps
            // timing from its first start.
            this.startTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onPending(app.download.DownloadTask task) {
            super.onPending(task);
            // Listeners are notified and then cleared, so later callbacks of this handler don't
            // reach them unless they are added again.
            for (DownloadListener listener : listeners){
                listener.onDownloadSuccess(filter);
            }
            listeners.clear();
            // Builds the CDN load stat from the task's byte counts, the resource URL and its host,
            // and per-host counts from TapCounter, then logs it as JSON under target
            // CDN_STAT_FILTER.
            ClientStat.CdnResourceLoadStatEvent event = new ClientStat.CdnResourceLoadStatEvent();
            event.resourceType = 16;
            event.loadSource = 1;
            event.ratio = 1.0f;
            event.downloadedSize = task.getDownloadedBytes();
            event.expectedSize = task.getTotalBytes();
            event.url = filter.resource;
            String host = UrlUtils.extractHost(event.url);
            event.host = host;
            event.ip = "";
            event.lastUrl = false;
            event.cdnFailCount = TapCounter.getClickCount(host);
            event.cdnSuccessCount = TapCounter.getImpressionCount(host);
            event.loadStatus = 1;
            event.networkCost = SystemClock.elapsedRealtime() - startTime;
            event.totalCost = SystemClock.elapsedRealtime() - startTime;
            new ClientStat.StatPackage().cdnResourceLoadStatEvent = event;
            LogManager logManager = LogManager.getInstance();
            EventPayload.EventPayloadBuilder builder = EventPayload.defaultBuilder();
            builder.setTarget("CDN_STAT_FILTER");
            builder.setEventType(GsonProvider.GSON.toJson(event));
            logManager.addCustomStatEvent(builder.build());
        }

        @Override
        public void onConnected(app.download.DownloadTask task, long downloadedBytes, long totalBytes) {
            super.onConnected(task, downloadedBytes, totalBytes);
            // When totalBytes is -1, listeners get no progress call for this connection.
            if (totalBytes == -1) {
                return;
            }
            for (DownloadListener listener : listeners){
                listener.onDownloadProgress(filter, downloadedBytes, totalBytes);
            }
        }

        @Override
        public void onError(app.download.DownloadTask task) throws Throwable {
            super.onError(task);

            DirectoryUtils.ensureDirectory(AppDirs.getFilterDir());

            File filterFile = new File(task.getFilePath());
            // Same path check as startDownload; an id that fails it throws out of this callback
            // before anything is deleted.
            File targetDir = resolveInFilterDir(FilterManager.getFilterId(filter));
            // The old directory is removed first so files from an earlier download don't mix with
            // the new ones; a failed delete is logged and unzipping goes ahead.
            try {
                FileUtils.delete(targetDir);
            } catch (Exception e) {
                StackTraceLogger.logStackTrace(e);
            }
            ZipUtils.unzip(filterFile, targetDir);

            // The archive is deleted only after unzip returns; if unzip throws, the .tmp file
            // stays.
            filterFile.delete();
        }

        public void addListener(DownloadListener listener){
            if (listener == null){
                return;
            }
            listeners.add(listener);
        }

        public void clearListeners(){
            listeners.clear();
        }
    }

    /**
     * Accepts filterDir/name only when its canonical path lies strictly inside the canonical
     * filter directory: "7.tmp" passes, while "../7.tmp" or "." throws IOException.
     */
    private static File resolveInFilterDir(String name) throws IOException {
        File target = new File(AppDirs.getFilterDir().getAbsolutePath() + File.separator + name);
        String basePath = AppDirs.getFilterDir().getCanonicalPath();
        if (name == null || !target.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid filter path: " + name);
        }
        return target;
    }

    /**
     * Progress calls carry raw byte counts, not a percentage.
     */
    public interface DownloadListener {
        void onDownloadSuccess(@NonNull Filter filter);

        void onDownloadProgress(@NonNull Filter filter, long downloadedSize, long totalSize);
    }
}
