/*
 * Keeps a single export task as runningTask and queues the others by priority, with all shared
 * state in static fields guarded by lock. A task's run() enters schedule, which starts the task,
 * queues it or preempts the running one. startTask wraps the task's listener in
 * ExportListenerProxy, so a cancel, error or finish hands control back here to start the queue
 * head. blockRunning raises blockCount and onSlotReleased lowers it; while it is positive, tasks
 * with priority below 1 are held back.
 */
package app.core.export;

import com.kwai.video.editorsdk2.EncodedSegmentInfo;
import com.kwai.video.editorsdk2.ExportEventListener;
import com.kwai.video.editorsdk2.ExportEventListenerV2;
import com.kwai.video.editorsdk2.ExportTask;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public final class ExportScheduler {

    /**
     * Count of blockRunning calls not yet matched by onSlotReleased; while positive, tasks with
     * priority below 1 stay queued.
     */
    public static int blockCount = 0;
    /**
     * Task last started by startTask, or null when nothing runs or blockRunning pushed it back.
     */
    public static ManagedExportTask runningTask;
    public static final Object lock = new Object();
    /**
     * Waiting and suspended tasks in descending priority order; index 0 is the next candidate.
     */
    public static final List<ManagedExportTask> queue = new ArrayList<>();

    public static Object getLock() {
        return lock;
    }

    public static List getQueue() {
        return queue;
    }

    public static boolean isBlockedTask(ManagedExportTask task) {
        return isBlocked(task);
    }

    public static void start(ManagedExportTask task) {
        startTask(task);
    }

    public static boolean isBlocked(ManagedExportTask task) {
        // Only priorities below 1 can be blocked, so priority 1 or higher starts even while
        // blockCount is positive; a null task is never blocked.
        return blockCount > 0 && task != null && task.getPriority() < 1;
    }

    public static void startTask(ManagedExportTask task) {
        synchronized (lock) {
            // The proxy is installed once, so a resumed task keeps its existing proxy instead of
            // gaining another layer.
            if (!(task.getExportEventListener() instanceof ExportListenerProxy))
                task.setExportEventListener(new ExportListenerProxy(task.getExportEventListener()));
            task.startOrResume();
            runningTask = task;
        }
    }

    // 插入队列相同优先级的前面
    public static void queueSorted(ManagedExportTask task) {
        // Puts the task before the first entry of equal or lower priority, at the front of its
        // tier; with priorities [2, 1, 1, 0], a priority-1 task lands at index 1, so a suspended
        // task resumes before newer equals.
        int i;
        for (i = 0; i < queue.size(); i++) {
            if (task.getPriority() >= queue.get(i).getPriority()) {
                queue.add(i, task);
                return;
            }
        }
        // 优先级最低或队列为空则放在最后面
        queue.add(queue.size(), task);
    }

    // 插入队列相同优先级的后面
    public static void queueSortedStrict(ManagedExportTask task) {
        // Strict comparison puts the task behind equal priorities, first-in first-out within a
        // tier; with [2, 1, 1, 0], a priority-1 task lands at index 3.
        int i;
        for (i = 0; i < queue.size(); i++) {
            if (task.getPriority() > queue.get(i).getPriority()) {
                queue.add(i, task);
                return;
            }
        }
        // 优先级最低或队列为空则放在最后面
        queue.add(queue.size(), task);
    }

    /**
     * A new task preempts only with strictly higher priority: running 1, new 2 suspends and
     * requeues the old one; running 1, new 1 just waits in the queue.
     */
    public static void schedule(ManagedExportTask task) {
        synchronized (lock) {
            if (isBlocked(task)) {
                queueSortedStrict(task);
            } else if (runningTask != null) {
                if (runningTask.getPriority() < task.getPriority()) {
                    runningTask.suspend();
                    queueSorted(runningTask);
                    startTask(task);
                } else {
                    queueSortedStrict(task);
                }
            } else {
                startTask(task);
            }
        }
    }

    public static void onSlotReleased() {
        synchronized (lock) {
            blockCount--;
            if (runningTask != null) return;
            if (ObjectUtils.isEmpty(queue)) return;
            ManagedExportTask next = queue.get(0);
            // With the queue sorted descending, a blocked head means every queued task has
            // priority below 1, so returning skips nothing startable.
            if (isBlocked(next)) return;
            queue.remove(next);
            startTask(next);
        }
    }

    public static void blockRunning() {
        synchronized (lock) {
            blockCount++;
            // Only a running task with priority below 1 is pushed back; clearing runningTask lets
            // a later onSlotReleased or schedule start the next task.
            if (isBlocked(runningTask)) {
                runningTask.suspend();
                queueSorted(runningTask);
                runningTask = null;
            }
        }
    }

    public static final class ExportListenerProxy implements ExportEventListenerV2 {

        public final ExportEventListener listener;

        public ExportListenerProxy(ExportEventListener listener) {
            this.listener = listener;
        }

        public final void startNextQueued(ExportTask task) {
            synchronized (ExportScheduler.getLock()) {
                // A task ending while not running, such as one cancelled in the queue, is only
                // removed; the running task is left alone.
                if (runningTask != task) {
                    queue.remove(task);
                    return;
                }
                runningTask = null;
                if (!ObjectUtils.isEmpty(ExportScheduler.getQueue())) {
                    ManagedExportTask run = (ManagedExportTask) ExportScheduler.getQueue().get(0);
                    // A blocked head leaves runningTask null until onSlotReleased starts it.
                    if (ExportScheduler.isBlockedTask(run)) return;
                    ExportScheduler.getQueue().remove(run);
                    ExportScheduler.start(run);
                }
            }
        }

        @Override
        public void onCancelled(ExportTask exportTask) {
            if (listener != null) listener.onCancelled(exportTask);
            startNextQueued(exportTask);
        }

        @Override
        public void onError(ExportTask exportTask) {
            if (listener != null) listener.onError(exportTask);
            startNextQueued(exportTask);
        }

        @Override
        public void onFinished(ExportTask exportTask, EditorSdk2.RenderRange[] renderRanges) {
            if (listener != null) listener.onFinished(exportTask, renderRanges);
            startNextQueued(exportTask);
        }

        @Override
        public void onProgress(ExportTask exportTask, double d) {
            if (listener != null) listener.onProgress(exportTask, d);
        }

        @Override
        public void onSegmentEncoded(ExportTask context, EncodedSegmentInfo info) {
            // Segment callbacks exist only on the V2 interface, so a plain ExportEventListener
            // does not receive them.
            if (listener != null && listener instanceof ExportEventListenerV2)
                ((ExportEventListenerV2) listener).onSegmentEncoded(context, info);
        }

    }

}
