/*
 * Sets up crash, native-crash and ANR capture for the app and routes each captured report to the
 * event logger. start stores a MonitorConfig and runs init, which registers callbacks, applies
 * device workarounds and installs the three handlers, each with its own ExceptionUploader. Reports
 * live under one root directory, with a dump and an upload folder for each kind. onAppCreated must
 * follow start; it uploads any stored dumps once, 20 seconds later, on a short-lived background
 * thread. The static config and appContext fields are shared by every method here, so the
 * directory helpers depend on init having run first.
 */
package app.crash;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.kwai.breakpad.AnrHandler;
import com.kwai.breakpad.NativeCrashHandler;
import com.kwai.breakpad.message.ExceptionMessage;
import com.velbeno.utility.SystemUtil;
import com.velbeno.utility.TextUtils;

import app.debug.BitmapUtil;
import app.debug.DebugLogger;
import app.monitor.FileUploader;
import app.monitor.MonitorManager;
import perf.crash.CrashInfo;

import app.storage.FileUtils;
import app.util.file.ZipUtils;
import lib.common.util.GlobalConfig;
import lib.sdk.exception.ExceptionCallbacks;
import lib.sdk.exception.ExceptionHandlerManager;
import lib.sdk.exception.ExceptionListener;
import lib.sdk.exception.ExceptionUtils;
import lib.sdk.exception.JavaCrashReporter;
import lib.sdk.exception.JavaExceptionHandler;
import lib.sdk.exception.AnrReporter;
import lib.sdk.exception.ExceptionReporter;
import lib.sdk.exception.NativeCrashReporter;
import lib.sdk.exception.Uploader;
import app.device.workaround.FinalizerWorkaround;
import app.device.workaround.LooperWorkaround;
import app.device.workaround.WorkaroundBuilder;

import sdk.core.ImSdkManager;
import app.event2.CommonParams;
import app.event2.EventLogger;
import app.event2.ExceptionEvent;
import app.core.common.base.thread.ThreadHelper;

import com.google.gson.Gson;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kuaishou.perf.sdk.crash.CrashType;

public class ApmCrashReporter {
    /**
     * One shared instance serializes both the exception manager's data and each ExceptionMessage
     * sent as an event.
     */
    public static Gson gson = new Gson();
    public static Context appContext;
    /**
     * Set by onAppCreated so that the delayed upload is scheduled at most once per process.
     */
    public static boolean delayedStarted = false;
    /**
     * Set by start before init runs, so later calls to start do nothing, even if init failed.
     */
    public static boolean started = false;
    public static HandlerThread uploadThread;
    public static MonitorConfig config;

    /**
     * Asks the configured monitor to fill a fresh CrashInfo for this crash type and stores its
     * string form in mCustomMsg. If there is no config or no monitor, the message is left
     * unchanged.
     */
    public static void fillCustomMessage(ExceptionMessage message, CrashType crashType) {
        //Refrain from collecting custom data if configuration is not set properly
        if (config == null) {
            return;
        }
        perf.crash.CrashCallback crashListener = config.getMonitor();
        if (crashListener == null) {
            DebugLogger.getInstance().log("crashListener not set, will return");
            return;
        }

        CrashInfo customData = new CrashInfo();
        crashListener.onCrash(customData, crashType);
        message.mCustomMsg = customData.toString();
    }

    public static void reportCrash(ExceptionMessage message, CrashType crashType) {
        fillCustomMessage(message, crashType);
    }

    /**
     * Order matters here: the exception manager and custom callback are set up before the
     * handlers, so any crash caught afterwards already has a callback. Any Exception thrown inside
     * the try is printed and swallowed, and the steps after it are skipped.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        try {
            Context appContext = context.getApplicationContext();
            ExceptionHandlerManager.getInstance().init(new CrashCallback(), appContext, gson);

            GlobalConfig.appContext = appContext;
            GlobalConfig.initState = -1;
            // Each crash kind is sent to reportCrash with its own CrashType, so the monitor can
            // tell ANR, native and Java crashes apart.
            ExceptionCallbacks.setCustomExceptionCallback(new ExceptionCallbacks.Callback() {
                @Override
                public void onAnr(ExceptionMessage message) {
                    reportCrash(message, CrashType.ANR);
                }

                @Override
                public void onNativeCrash(ExceptionMessage message) {
                    reportCrash(message, CrashType.NATIVE_CRASH);
                }

                @Override
                public void onJavaCrash(ExceptionMessage message) {
                    reportCrash(message, CrashType.CRASH);
                }
            });

            // Workarounds run through ThreadHelper rather than inline, and only when a config
            // exists and is enabled.
            if (config != null && config.enabled) {
                ThreadHelper.execute(ApmCrashReporter::applyDeviceWorkarounds);
            }

            initJavaCrashHandler();
            initNativeCrashHandler(false, "");
            initAnrHandler();

            if (config != null && config.application != null) {
                // The lifecycle tracker supplies the current activity and foreground state that
                // CrashCallback reads later.
                config.application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The uploader is attached before init, so reports produced during init already have somewhere
     * to go. ANR reports use event type code 3.
     */
    public static void initAnrHandler() {
        AnrHandler.getInstance().setUploader(new ExceptionUploader() {
            @Override
            public File getUploadDir() {
                return new File(getCrashRootDir(), "anr_log/upload");
            }

            @Override
            public void report(ExceptionMessage message) {
                queueOrSendEvent(message, 3);
            }
        });
        AnrHandler.getInstance().init(getAnrDumpDir());
    }

    /**
     * Reuses the handler's uploader so that stored ANR dumps go through the same report path as
     * live ones.
     */
    public static void uploadAnrLogs() {
        ExceptionReporter reporter = new AnrReporter();
        reporter.setUploader(AnrHandler.getInstance().getUploader());
        reporter.upload(getAnrDumpDir());
    }

    /**
     * Each workaround is built for an SDK range; the finalizer one covers API 21 to 23 with the
     * manufacturer set to null, and the looper one covers API 27 for a single manufacturer.
     */
    public static void applyDeviceWorkarounds() {
        if (SystemUtil.shouldSkipWorkarounds()) {
            return;
        }
        WorkaroundBuilder finalizerBuilder = FinalizerWorkaround.newBuilder().setSdkRange(21, 23);
        finalizerBuilder.setManufacturer(null);
        finalizerBuilder.build().apply();

        WorkaroundBuilder looperBuilder = LooperWorkaround.newBuilder().setSdkRange(27, 27);
        looperBuilder.setManufacturer("OPPO");
        looperBuilder.build().apply();
    }

    /**
     * Also creates the root directory if it is missing, because it calls ensureCrashDir.
     */
    public static File getCrashRootDir() {
        return ensureCrashDir();
    }

    public static HandlerThread getUploadThread() {
        return uploadThread;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Java crash reports use event type code 1 and are stored under java_crash_log.
     */
    public static void initJavaCrashHandler() {
        JavaExceptionHandler.getInstance().setUploader(new ExceptionUploader() {
            @Override
            public File getUploadDir() {
                return new File(getCrashRootDir(), "java_crash_log/upload");
            }

            @Override
            public void report(ExceptionMessage message) {
                queueOrSendEvent(message, 1);
            }
        });
        JavaExceptionHandler.getInstance().init(getJavaCrashDir());
    }

    public static void uploadJavaCrashLogs() {
        ExceptionReporter reporter = new JavaCrashReporter();
        reporter.setUploader(JavaExceptionHandler.getInstance().getUploader());
        reporter.upload(getJavaCrashDir());
    }

    /**
     * Native crash reports use event type code 4. If the dump directory is missing and mkdirs
     * fails, the failure is recorded and the handler is never initialised, although its uploader
     * has already been set.
     */
    public static void initNativeCrashHandler(boolean debugMode, String nativeCrashLogTag) {
        NativeCrashHandler.getInstance().setUploader(new ExceptionUploader() {
            @Override
            public File getUploadDir() {
                return new File(getCrashRootDir(), "native_crash_log/upload");
            }

            @Override
            public void report(ExceptionMessage message) {
                queueOrSendEvent(message, 4);
            }
        });
        if (!getNativeCrashDir().exists()) {
            if (!getNativeCrashDir().mkdirs()) {
                DebugLogger.getInstance().record("native_crash_init_dir_fail: ", getNativeCrashDir().getPath());
                return;
            }
        }
        NativeCrashHandler.getInstance().init(getNativeCrashDir(), debugMode, nativeCrashLogTag);
    }

    public static void uploadNativeCrashLogs() {
        ExceptionReporter reporter = new NativeCrashReporter();
        reporter.setUploader(NativeCrashHandler.getInstance().getUploader());
        reporter.upload(getNativeCrashDir());
    }

    /**
     * The handler is built before it is installed, so its defaultHandler field captures whatever
     * handler was in place before this call and can pass crashes on to it.
     */
    public static void installDefaultUncaughtHandler(final Context context) {
        JavaCrashHandler javaCrashHandler = new JavaCrashHandler(context);
        Thread.setDefaultUncaughtExceptionHandler(javaCrashHandler);

    }

    /**
     * The config is stored before init because init, and the directory helpers it calls, read the
     * static config field.
     */
    public static void start(MonitorConfig config) {
        if (started) return;
        started = true;

        ApmCrashReporter.config = config;
        init(config.application);
    }

    /**
     * Bridges the exception manager to this app: it adds context and activity details to each
     * message and saves a screenshot of the current activity.
     */
    public static class CrashCallback implements ExceptionListener {
        @Override
        public ExceptionMessage onException(Throwable throwable, @androidx.annotation.NonNull ExceptionMessage message) {
            ExceptionUtils.fillExceptionMessage(
                    throwable, message, ApmCrashReporter.getAppContext().getApplicationContext());
            fillActivityInfo(message);
            return message;
        }

        @Override
        public void afterDump(File file) {
        }

        /**
         * Renders the current activity's decor view through its drawing cache and writes the
         * bitmap to the given file. It then zips that file into a sibling .zip with the same base
         * name and deletes the unzipped image. Nothing is written when no activity is tracked or
         * the cache is null.
         */
        @Override
        public void captureScreenshot(File file) {
            Activity activity = ActivityLifecycleTracker.getInstance().getCurrentActivity();
            if (activity == null) return;
            View view = activity.getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);

            if (view.getDrawingCache() == null) return;

            BitmapUtil.saveBitmap(view.getDrawingCache(), file.getAbsolutePath(), 30);
            File zipFile = new File(ExceptionUtils.getPathWithoutExtension(file.getAbsolutePath()) + ".zip");

            ZipUtils.zip(new String[]{file.getAbsolutePath()}, zipFile);
            FileUtils.delete(file);
        }

        @Override
        public void beforeDump(File file) {

        }

        @Override
        public void onDumpUploaded(File file) {

        }

        /**
         * In the foreground, mCurrentActivity is set only when an activity is tracked and is
         * otherwise left as it was. In the background, both fields get fixed marker strings.
         */
        public static void fillActivityInfo(ExceptionMessage message) {
            ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
            if (tracker.isForeground()) {
                if (tracker.getCurrentActivity() != null) {
                    message.mCurrentActivity = tracker.getCurrentActivity().getLocalClassName();
                }
                message.mIsAppOnForeground = "Foreground";
            } else {
                message.mCurrentActivity = "App in background";
                message.mIsAppOnForeground = "Background";
            }
        }
    }

    /**
     * Uses Context.getDataDir on API 24 and above. Otherwise it builds the path from the system
     * data directory plus data/ and the package name, and if that does not exist it falls back to
     * the literal /data/data/ path without checking again.
     */
    public static File getDataDir(Context context) {
        File dataDir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dataDir = context.getDataDir();
        }
        if (dataDir == null) {
            dataDir = new File(Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName());
            if (!dataDir.exists()) {
                dataDir = new File("/data/data/" + context.getPackageName());
            }
        }
        return dataDir;
    }

    /**
     * A non-empty exceptionDir from the config takes priority over the app's data directory. mkdir
     * creates only this last level, so its parent must already exist, and a failed mkdir is
     * ignored.
     */
    public static File ensureCrashDir() {
        File dir;
        if (config != null && !TextUtils.isEmpty(config.exceptionDir)) {
            dir = new File(config.exceptionDir);
        } else {
            dir = new File(getDataDir(appContext), "exception");
        }
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Dump folders sit under the root as <kind>_log/dump, next to the <kind>_log/upload folders
     * the uploaders return; for example, ANR dumps go to anr_log/dump.
     */
    public static File getAnrDumpDir() {
        return new File(ensureCrashDir(), "anr_log/dump");
    }

    public static File getNativeCrashDir() {
        return new File(ensureCrashDir(), "native_crash_log/dump");

    }

    public static File getJavaCrashDir() {
        return new File(ensureCrashDir(), "java_crash_log/dump");
    }

    /**
     * Throws if start has not run, and does nothing on a second call. The config is read without a
     * null check, which is only safe because started implies start stored a config.
     */
    public static void onAppCreated(Activity activity, Bundle savedInstanceState) {
        if (!started) {
            throw new IllegalStateException("请先执行onCreate操作！！");
        }
        if (delayedStarted) {
            return;
        }
        delayedStarted = true;
        if (config.application == null) {
            return;
        }

        // Only the main process uploads, so secondary processes do not send the same stored dumps
        // again.
        if (!SystemUtil.isInMainProcess(config.application)) return;
        uploadThread = new HandlerThread("ex-uploader");
        uploadThread.start();

        // The upload runs 20 seconds after the first activity is created. Only a
        // NullPointerException is caught; in every case the thread is then quit, using quitSafely
        // on API 18 and above.
        new Handler(uploadThread.getLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadAllLogs();
                } catch (NullPointerException e) {
                    DebugLogger.getInstance().logException("exception-handler-crash", e);
                    e.printStackTrace();
                } finally {
                    if (getUploadThread() != null && getUploadThread().isAlive()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            getUploadThread().quitSafely();
                        } else {
                            getUploadThread().quit();
                        }
                    }
                }
            }
        }, TimeUnit.SECONDS.toMillis(20));
    }

    /**
     * Uploads in a fixed order: Java crashes, then native crashes, then ANRs. An exception thrown
     * by one step stops the later ones.
     */
    public static void uploadAllLogs() {
        uploadJavaCrashLogs();
        uploadNativeCrashLogs();
        uploadAnrLogs();
    }

    /**
     * If the event logger is not ready yet (it throws IllegalStateException), events and logs are
     * held in memory and retried on the next send. The queues are not synchronized and are never
     * saved to disk.
     */
    public abstract static class ExceptionUploader implements Uploader {
        public ArrayList<EventEntry> pendingEvents = new ArrayList<>();
        public ArrayList<LogEntry> pendingLogs = new ArrayList<>();

        @Override
        public Observable<Boolean> uploadFile(File zipLog, String name) {
            FileUploader uploader = MonitorManager.getInstance().getFileUploader();
            if (!zipLog.exists() || uploader == null) {
                return Observable.just(Boolean.FALSE);
            }
            return uploader.uploadZipFile(zipLog, name, "zip");
        }

        @Override
        public void debugLog(String tag, String content) {
        }

        /**
         * Earlier held logs are flushed first, so they reach the logger before this one. On
         * failure, the entry is queued along with an extra init-error log.
         */
        @Override
        public void log(String tag, String content) {
            flushPendingLogs();
            try {
                sendApmLog(tag, content);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // delay sending to logger
                pendingLogs.add(new LogEntry(tag, content));
                // Add extra log if we cannot send logs successfully.
                pendingLogs.add(new LogEntry("exception_logger_init_error", e.getMessage()));
            }
        }

        /**
         * Each entry is removed only after it is sent, so if a send fails partway, the unsent
         * entries stay queued in their original order.
         */
        public final void flushPendingLogs() {
            if (!pendingLogs.isEmpty()) {
                try {
                    Iterator<LogEntry> iterator = pendingLogs.iterator();
                    while (iterator.hasNext()) {
                        LogEntry entry = iterator.next();
                        sendApmLog(LogEntry.getKey(entry), LogEntry.getValue(entry));
                        iterator.remove();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Follows the same remove-after-send rule as flushPendingLogs, so held events keep their
         * order across retries.
         */
        public final void flushPendingEvents() {
            if (!pendingEvents.isEmpty()) {
                try {
                    Iterator<EventEntry> iterator = pendingEvents.iterator();
                    while (iterator.hasNext()) {
                        EventEntry entry = iterator.next();
                        sendApmEvent(EventEntry.getMessage(entry), EventEntry.getType(entry));
                        iterator.remove();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

        public final void sendApmLog(String tag, String content) throws IllegalStateException {
            ImSdkManager.getInstance().getEventLogger().logStatEvent("apm", tag, content);
        }

        /**
         * The whole message is serialized to JSON with the shared Gson and tagged with the numeric
         * exception type and the service name apm.
         */
        public final void sendApmEvent(ExceptionMessage message, int type) throws IllegalStateException {
            EventLogger logger = ImSdkManager.getInstance().getEventLogger();
            ExceptionEvent.ExceptionEventBuilder builder = ExceptionEvent.newBuilder();
            CommonParams.CommonParamsBuilder paramsBuilder = CommonParams.newBuilder();
            paramsBuilder.setServiceName("apm");
            builder.setCommonParams(paramsBuilder.build());
            builder.setMessage(ApmCrashReporter.getGson().toJson(message));
            builder.setExceptionType(type);
            logger.logExceptionEvent(builder.build());
        }

        /**
         * Held events are flushed before this one is sent, to keep their order. On failure the
         * event is queued, and an error entry goes to pendingLogs, which is only flushed by the
         * next call to log.
         */
        public void queueOrSendEvent(ExceptionMessage message, int type) {
            flushPendingEvents();
            try {
                sendApmEvent(message, type);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // delay sending to logger
                pendingEvents.add(new EventEntry(message, type));
                // Add extra log if we cannot send exception events successfully.
                pendingLogs.add(new LogEntry("exception_logger_init_error", e.getMessage()));
            }
        }

        public static class LogEntry {
            public String key;
            public String value;

            public LogEntry(String key, String value) {
                this.key = key;
                this.value = value;
            }

            public static String getKey(LogEntry entry) {
                return entry.key;
            }

            public static String getValue(LogEntry entry) {
                return entry.value;
            }
        }

        public static class EventEntry {
            public ExceptionMessage message;
            public int type;

            public EventEntry(ExceptionMessage message, int type) {
                this.message = message;
                this.type = type;
            }

            public static ExceptionMessage getMessage(EventEntry element) {
                return element.message;
            }

            public static int getType(EventEntry entry) {
                return entry.type;
            }
        }
    }
}
