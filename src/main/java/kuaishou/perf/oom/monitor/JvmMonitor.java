/*
 * Periodically samples Java heap usage, thread count and open file-descriptor count on a dedicated
 * HandlerThread, and notifies a listener once enough over-threshold readings have piled up.
 * start() resets the counters and posts MonitorRunnable after checkInterval. Each run calls the
 * checks, which share mOverThresholdCount, the reasons map and the last* readings. When the count
 * reaches overThresholdLimit, the monitor stops itself and reports the joined reason keys;
 * otherwise it reposts itself. The thresholds and interval are static, so setConfig changes them
 * for every instance.
 */
package kuaishou.perf.oom.monitor;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.system.Os;

import app.heap.util.OomUtil;
import app.storage.FileUtils;
import android.util.Log;
import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class JvmMonitor {
    /**
     * Compared against used/max heap, so 0.9 means 90% of Runtime.maxMemory().
     */
    public static float heapThreshold = 0.9F;
    /**
     * Compared against the number of entries in /proc/self/fd, which is widened from int to float
     * for the comparison.
     */
    public static float fdThreshold = 900.0F;
    public static float threadThreshold = 800.0F;
    /**
     * Delay in milliseconds passed to postDelayed, so 20000 means one check every 20 seconds.
     */
    public static int checkInterval = 20000;
    /**
     * Number of over-threshold hits, counted across all three checks, needed before the listener
     * fires.
     */
    public static int overThresholdLimit = 2;

    public final static boolean debugEnabled = SystemUtil.isDebugMode();
    public final static File fdDir = new File("/proc/self/fd");
    public final static File taskDir = new File("/proc/self/task");

    /**
     * Carries over between runs and is reset only by a run with no hit, by start() or by stop().
     */
    public int mOverThresholdCount = 0;
    /**
     * Used as a set of reason keys whose values are always true, so the same reason seen twice is
     * stored once.
     */
    public Map<String, Boolean> reasons = new HashMap<>();
    /**
     * Each last* field holds the previous reading, so a check only counts while its metric stays
     * above its threshold and does not drop.
     */
    public float lastHeapRatio = 0;
    public int lastFdCount = 0;
    public int lastThreadCount = 0;

    /**
     * The thread is started here so that its looper exists before the Handler is built on it;
     * every check then runs on that thread.
     */
    public JvmMonitor() {
        handlerThread = new HandlerThread("JvmMonitor");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        monitorRunnable = new MonitorRunnable();
    }


    public enum MonitorStatus {
        STARTED,
        STOPPED
    }

    public ThresholdListener listener;

    public interface ThresholdListener {
        void onThreshold(String reason);
    }

    public MonitorStatus status;
    public HandlerThread handlerThread;
    public Handler handler;
    public MonitorRunnable monitorRunnable;

    /**
     * The int thresholds are widened into the float statics. A changed interval applies from the
     * next posting onward.
     */
    public void setConfig(float heapThreshold, int fdThreshold, int threadThreshold,
                          int overThresholdLimit, int checkInterval,
                          ThresholdListener listener) {
        JvmMonitor.heapThreshold = heapThreshold;
        JvmMonitor.fdThreshold = fdThreshold;
        JvmMonitor.threadThreshold = threadThreshold;
        JvmMonitor.overThresholdLimit = overThresholdLimit;
        JvmMonitor.checkInterval = checkInterval;
        this.listener = listener;
    }

    /**
     * Removing pending callbacks first keeps a repeated start() from scheduling two runnables. The
     * first check comes one interval later, not immediately, and the last* readings are kept.
     */
    public void start() {
        Log.e("HeapAnalysisService", "MonitorRunnable start");
        status = MonitorStatus.STARTED;
        mOverThresholdCount = 0;
        reasons.clear();
        handler.removeCallbacks(monitorRunnable);
        handler.postDelayed(monitorRunnable, getCheckInterval());
    }

    /**
     * Setting STOPPED also makes a run that has already been dequeued return at its first line.
     */
    public void stop() {
        Log.e("HeapAnalysisService", "MonitorRunnable stop");
        status = MonitorStatus.STOPPED;
        mOverThresholdCount = 0;
        handler.removeCallbacks(monitorRunnable);
    }

    public class MonitorRunnable implements Runnable {
        @Override
        public void run() {
            if (status == MonitorStatus.STOPPED) {
                return;
            }
            // Reset the counter and reasons when no check is over its threshold
            if (!checkHeap() && !checkThread() && !checkFd()) {
                mOverThresholdCount = 0;
                reasons.clear();
            }

            // stop() clears pending callbacks before the listener runs on the monitor thread. The
            // reasons map is left filled until the next start().
            if (mOverThresholdCount >= overThresholdLimit) {
                stop();
                mOverThresholdCount = 0;
                if (listener != null) {
                    String reason = joinReasons();
                    Log.e("HeapAnalysisService", "onThreshold reason:" + reason);
                    listener.onThreshold(reason);
                }
            } else {
                handler.removeCallbacks(monitorRunnable);
                handler.postDelayed(monitorRunnable, getCheckInterval());
            }
        }
    }

    /**
     * Builds a comma-separated list in HashMap iteration order, so the order is not fixed. For
     * example, a heap hit in one run and a thread hit in the next give both keys. An empty map
     * yields "".
     */
    public final String joinReasons() {
        String reason = "";
        for (Map.Entry<String, Boolean> entry : reasons.entrySet()) {
            if (TextUtils.isEmpty(reason)) {
                reason = reason + entry.getKey();
            } else {
                reason = reason + "," + entry.getKey();
            }
        }
        return reason;
    }

    public final long getCheckInterval() {
        return checkInterval;
    }

    public final boolean checkHeap() {
        long totalMem = Runtime.getRuntime().totalMemory();
        long freeMem = Runtime.getRuntime().freeMemory();
        long maxMem = Runtime.getRuntime().maxMemory();

        long usedHeap = totalMem - freeMem;
        // The float multiplication avoids integer division. For example, 256 MB total with 56 MB
        // free and a 256 MB max gives 200/256 ≈ 0.78.
        float heapRatio = usedHeap * 1.0f / maxMem;
        if (debugEnabled) {
            Log.e("HeapAnalysisService", "mOverThresholdCount:" + mOverThresholdCount + " heapRatio:" + heapRatio + " totalMem:" + totalMem / 1024 / 1024
                    + "mb, "
                    + "free:" + freeMem / 1024 / 1024 + "mb, max:" + maxMem / 1024 / 1024 + "mb");
        }
        // Uses >= here, so a steady ratio above the threshold keeps counting, whereas the thread
        // and fd checks require a strict increase.
        if (heapRatio > heapThreshold && heapRatio >= lastHeapRatio) {
            mOverThresholdCount++;
            Log.e("HeapAnalysisService", "mOverThresholdCount:" + mOverThresholdCount + "  totalMem:" + totalMem / 1024 / 1024 + "mb, " +
                    "free:" + freeMem / 1024 / 1024 + "mb, max:" + maxMem / 1024 / 1024 + "mb");
            reasons.put("reason_heap_oom", true);
            lastHeapRatio = heapRatio;
            return true;
        }
        lastHeapRatio = heapRatio;
        return false;
    }

    public final boolean checkThread() {
        int threadCount = SystemUtil.getProcessStatus().threadCount;
        if (threadCount > threadThreshold && threadCount > lastThreadCount) {
            mOverThresholdCount++;
            Log.e("HeapAnalysisService", "mOverThresholdCount:" + mOverThresholdCount + "  threadCount:" + threadCount);

            reasons.put("reason_thread_oom", true);
            // Called after the increment, so the dump is written on the hit that reaches the
            // limit.
            dumpThreadIfNeed();
            lastThreadCount = threadCount;
            return true;
        }
        lastThreadCount = threadCount;
        return false;
    }

    public final boolean checkFd() {
        int fdCount = countFds();
        if (fdCount > fdThreshold && fdCount > lastFdCount) {
            mOverThresholdCount++;
            Log.e("HeapAnalysisService", "mOverThresholdCount:" + mOverThresholdCount + "  fdCount:" + fdCount);
            reasons.put("reason_fd_oom", true);
            dumpFdIfNeed();
            lastFdCount = fdCount;
            return true;
        }
        lastFdCount = fdCount;
        return false;
    }

    public final void dumpFdIfNeed() {
        Log.e("HeapAnalysisService", "over threshold dumpFdIfNeed");
        // Dumps only on the run that is about to trigger the listener, not on every hit.
        if (!(mOverThresholdCount >= overThresholdLimit)) {
            return;
        }
        File file = prepareDumpFile("fd");
        // try-with-resources closes the stream even when a write fails. prepareDumpFile has
        // already removed the previous dump.
        try (FileOutputStream os = new FileOutputStream(file)) {
            // Os.readlink exists only from API 21, so on older devices the dump file is left
            // empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                File[] fds = fdDir.listFiles();
                // Associate each file descriptor in /proc/self/fd with its target
                List<String> linkedFiles = new ArrayList<>();
                if (fds != null && fds.length > 0) {
                    for (File fd : fds) {
                        try {
                            // A descriptor that closes between listing and readlink throws; it is
                            // skipped and the rest are still written.
                            linkedFiles.add(Os.readlink(fd.getPath()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Sort the target file names of the file descriptors
                    Collections.sort(linkedFiles);
                }
                for (String filePath : linkedFiles) {
                    Log.e("HeapAnalysisService", "dumpFd:" + filePath);
                    try {
                        os.write((filePath + "\n").getBytes());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("HeapAnalysisService", "dumpFd FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("HeapAnalysisService", "dumpFd FileNotFoundException:" + e.getMessage());
        }
    }

    public final void dumpThreadIfNeed() {
        Log.e("HeapAnalysisService", "over threshold dumpThreadIfNeed");

        if (!(mOverThresholdCount >= overThresholdLimit)) {
            return;
        }
        File file = prepareDumpFile("thread");
        try (FileOutputStream os = new FileOutputStream(file)) {
            File[] tasks = taskDir.listFiles();
            if (tasks != null) {
                for (File task : tasks) {
                    // Each /proc/self/task/<tid>/comm holds that thread's name.
                    File statFile = new File(task, "comm");
                    final String line = FileUtils.readText(statFile);
                    // Threads whose comm text is empty are left out of the dump.
                    if (TextUtils.isEmpty(line)) continue;
                    // The trailing newline is stripped and then added back, so each name sits on
                    // exactly one line.
                    String stat = removeSuffix(line, "\n");
                    Log.e("HeapAnalysisService", "dumpThread:" + stat);
                    os.write((stat + "\n").getBytes());
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("HeapAnalysisService", "dumpThread FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            Log.e("HeapAnalysisService", "dumpThread IOException:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Builds <cache>/performance/memory/hprof-aly/<name>/dump. mkdirs creates <name> as a
     * directory, and any old dump is deleted so each dump replaces the last one.
     */
    public final File prepareDumpFile(String name) {
        File dumpFile = new File(OomUtil.getCacheDirectory() + File.separator + "performance" +
                File.separator + "memory" + File.separator + "hprof-aly" + File.separator + name);
        if (!dumpFile.exists()) {
            dumpFile.mkdirs();
        }
        File dumpTxt = new File(dumpFile.getAbsolutePath() + File.separator + "dump");
        if (dumpTxt.exists()) {
            dumpTxt.delete();
        }
        return dumpTxt;
    }

    /**
     * 获取当前进程的文件句柄数
     *
     * @return 句柄数
     */
    public static int countFds() {
        // Each directory entry is one open descriptor. The method returns 0 when the directory is
        // missing or cannot be listed.
        if (fdDir.exists() && fdDir.isDirectory()) {
            File[] files = fdDir.listFiles();
            return files != null ? files.length : 0;
        }
        return 0;
    }

    public static String removeSuffix(@androidx.annotation.NonNull String str, String suffix) {
        // Throws NullPointerException for a null str despite the annotation.
        Objects.requireNonNull(str);
        if (!str.endsWith(suffix))
            return str;
        // Because endsWith matched, the last occurrence is the suffix at the end, so "main\n"
        // becomes "main". An empty suffix gives lastIndexOf equal to the length, so str comes back
        // unchanged.
        return str.substring(0, str.lastIndexOf(suffix));
    }

}
