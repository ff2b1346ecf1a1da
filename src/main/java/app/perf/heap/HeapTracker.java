package app.perf.heap;

import android.app.Application;
import android.os.Debug;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import app.heap.api.HeapAppConfig;
import app.heap.report.HeapReportInfo;
import app.heap.upload.HprofUploadTask;
import app.heap.upload.JsonUploadTask;
import app.heap.util.OomUtil;
import kuaishou.perf.oom.monitor.JvmMonitor;

/**
 * Watches the heap, thread and fd counts through a JvmMonitor. When they stay over their
 * thresholds, it dumps the heap once (when the disk has room) beside the thread and fd dumps, and
 * hands the dump and a JSON report of it to the uploaders. Tracking pauses in the background.
 */
public class HeapTracker {
    public Application application;
    public HeapAppConfig config;
    public HprofUploadTask hprofUploader;
    public JsonUploadTask jsonUploader;
    public JvmMonitor monitor;
    /** Set once the heap has been dumped; the monitor is not started again after that. */
    public boolean dumped;

    public void init(Application application, HeapAppConfig config) {
        this.application = application;
        this.config = config;
        OomUtil.setApplication(application);
    }

    public void setHprofUploader(HprofUploadTask hprofUploader) {
        this.hprofUploader = hprofUploader;
    }

    public void setJsonUploader(JsonUploadTask jsonUploader) {
        this.jsonUploader = jsonUploader;
    }

    public void start() {
        if (monitor == null) {
            monitor = new JvmMonitor();
            monitor.setConfig(JvmMonitor.heapThreshold, (int) JvmMonitor.fdThreshold, (int) JvmMonitor.threadThreshold,
                    JvmMonitor.overThresholdLimit, JvmMonitor.checkInterval, this::onThreshold);
        }
        resumeTracking();
    }

    public void pauseTracking() {
        if (monitor != null) {
            monitor.stop();
        }
    }

    public void resumeTracking() {
        if (monitor != null && !dumped) {
            monitor.start();
        }
    }

    /** Runs on the monitor's thread, which has stopped itself. */
    public void onThreshold(String reason) {
        File dir = new File(OomUtil.getCacheDirectory(), "performance" + File.separator + "memory" + File.separator + "hprof-aly");
        if (!dir.exists() && !dir.mkdirs()) {
            OomUtil.logOom("HeapAnalysisException", "no dump folder " + dir, true);
            return;
        }
        if (!OomUtil.hasEnoughStorage(dir.getPath())) {
            OomUtil.logOom("HeapAnalysisException", "not enough storage to dump the heap", true);
            return;
        }
        dumped = true;
        HeapReportInfo info = new HeapReportInfo();
        info.name = System.currentTimeMillis() + ".hprof";
        info.path = new File(dir, info.name).getPath();
        info.type = reason;
        try {
            Debug.dumpHprofData(info.path);
        } catch (IOException e) {
            OomUtil.logOom("HeapAnalysisException", "dump hprof failed: " + e.getMessage(), true);
            return;
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("reason", reason);
        report.put("appVersion", config.getAppVersion());
        report.put("process", config.getProcessName());
        report.put("maxHeapSize", config.getMaxHeapSize());
        report.put("hprof", info);
        File json = new File(dir, info.name + ".json");
        try (FileOutputStream out = new FileOutputStream(json)) {
            out.write(new Gson().toJson(report).getBytes("UTF-8"));
        } catch (IOException e) {
            OomUtil.logOom("HeapAnalysisException", "write report failed: " + e.getMessage(), true);
        }
        if (jsonUploader != null && json.exists()) {
            jsonUploader.upload(json);
        }
        if (hprofUploader != null) {
            hprofUploader.upload(new File(info.path));
        }
    }
}
