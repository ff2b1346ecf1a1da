package app.preload;

import com.kwai.video.hodor.AbstractHodorPreloadTask;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

/**
 * Runs preloads on the preload engine, at most getMaxConcurrent() at a time, lower order first. A
 * preload that fails is retried on its source's next usable node while the source allows it.
 */
public final class PreloadManager {
    private static final PreloadManager INSTANCE = new PreloadManager();
    private static final int MAX_CONCURRENT = 2;

    private final PriorityQueue<BasePreloadTask> waiting = new PriorityQueue<>(Comparator.comparingInt(BasePreloadTask::getOrder));
    private final List<BasePreloadTask> running = new ArrayList<>();
    private boolean started;

    public static PreloadManager getInstance() {
        return INSTANCE;
    }

    public int getMaxConcurrent() {
        return MAX_CONCURRENT;
    }

    /** Lets queued preloads start; until then submit only queues them. */
    public synchronized void ensureStarted() {
        if (!started) {
            started = true;
            startWaiting();
        }
    }

    public synchronized void submit(BasePreloadTask task) {
        if (task.skipped) {
            return;
        }
        waiting.add(task);
        startWaiting();
    }

    /** Drops the queued preloads and cancels the running ones. */
    public synchronized void removeAllTasks() {
        waiting.clear();
        for (BasePreloadTask task : running) {
            task.preloadTask.cancel();
            finish(task);
        }
        running.clear();
    }

    private void startWaiting() {
        while (started && running.size() < MAX_CONCURRENT && !waiting.isEmpty()) {
            BasePreloadTask task = waiting.poll();
            run(task, task.getPreloadTask());
        }
    }

    private void run(BasePreloadTask task, AbstractHodorPreloadTask engineTask) {
        running.add(task);
        BasePreloadTask.runningCount.incrementAndGet();
        task.source.setBusy(true);
        engineTask.submit((ended, complete) -> onTaskEnd(task, complete));
    }

    private synchronized void onTaskEnd(BasePreloadTask task, boolean complete) {
        if (!running.remove(task)) {
            return;
        }
        finish(task);
        AbstractHodorPreloadTask retry = complete ? null : task.retryPreload();
        if (retry != null) {
            run(task, retry);
        }
        startWaiting();
    }

    private void finish(BasePreloadTask task) {
        BasePreloadTask.runningCount.decrementAndGet();
        task.source.setBusy(false);
    }
}
