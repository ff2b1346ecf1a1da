/*
 * Static entry point for logging and log upload. init2 stores the application context and the
 * UploadConfig, then wires the logger factory, the upload task handler and the remote config
 * subscription. It then prepares the log file manager on a background executor. Log calls build a
 * LogInfo and hand it to TextLine. upload lets only one upload run at a time, tracked by
 * uploadDisposable, and reports progress, success and failure to the caller's UploadCallback,
 * mostly by posting through handler onto the main thread.
 */
package com.kwai.logger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.kwai.logger.model.ObiwanConfig;
import com.kwai.logger.utils.KwaiLogConstant$Error;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import lib.shared.log.CoreLog;
import app.log2.LogFileManager;
import lib.shared.log.StringBuilderPool;
import obiwan.upload.DefaultUploadCallback;
import obiwan.upload.LoggerFactory;
import obiwan.upload.UploadCallback;
import obiwan.upload.UploadConfig;
import lib.shared.logger.common.ClientInfo;
import lib.shared.logger.service.TextLine;
import lib.shared.logger.service.UploadTaskManager;
import app.upload.LogDirectoryManager;
import app.upload.LogUploader;
import app.upload.UploadTask;
import lib.shared.logger.util.AppInfoUtils;
import lib.shared.logger.util.Asserts;
import app.net.LogFileFactory;
import sdk.core.ImSdkManager;
import base.platform.async.runtime.executor.AsyncExecutor;
import app.util.StringUtils2;

public final class KwaiLog {
    public static UploadConfig config;
    public static Context context;
    public static volatile Disposable uploadDisposable;
    /**
     * Bound to the main looper, so posted runnables and handled messages run on the main thread.
     * For what 3 it calls onFailure on the callback in obj, with arg1 as the error code and an
     * empty message.
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 3 表示上传失败
            if (msg.what == 3) {
                UploadCallback cb = (UploadCallback) msg.obj;
                if (cb != null) {
                    cb.onFailure(msg.arg1, "");
                }
            }
        }
    };

    /**
     * A null callback is dropped. Otherwise onProgress runs later on the main thread with the
     * values captured now, for example progress 512 of max 2048.
     */
    public static void postProgressOnMain(final UploadCallback cb, final long progress, final long max) {
        if (cb == null) {
            return;
        }
        handler.post(() -> cb.onProgress(progress, max));
    }

    /**
     * postProgress, postError and notifySuccess only forward to the main-thread posting methods,
     * so the results they carry reach the caller on the main thread.
     */
    public static void postProgress(final UploadCallback cb, final long progress, final long max) {
        postProgressOnMain(cb, progress, max);
    }


    public static void postError(final UploadCallback cb, final int errCode, final String msg) {
        postErrorOnMain(cb, errCode, msg);
    }

    public static void postSuccess(final UploadCallback cb) {
        if (cb == null) {
            return;
        }
        handler.post(cb::onSuccess);
    }

    public static void notifySuccess(final UploadCallback cb) {
        postSuccess(cb);
    }

    /**
     * Args are stored on the record unformatted; getMessageText turns them into text later.
     */
    public static void logWithArgs(final int level, final String msg,
                                   final String tag, final Object... args) {
        LogInfo info = new LogInfo(level, tag, msg);
        LogInfo.setArgs(info,args);
        dispatch(info);
    }

    /**
     * When the message text is rendered, a throwable wins over args, so the record's text becomes
     * the stack trace.
     */
    public static void logThrowable(final int level, final String msg,
                                    final String tag, final Throwable throwable) {
        LogInfo info = new LogInfo(level, tag, msg);
        info.throwable = throwable;
        dispatch(info);
    }

    public static void log(final LogInfo info) {
        dispatch(info);
    }

    /**
     * Every logging path in this class ends here, including the LogInfo instance methods through
     * log.
     */
    public static void dispatch(final LogInfo info) {
        TextLine.write(info);
    }

    /**
     * Returns true only when both config and context are set, and init2 sets them only when given
     * non-null arguments.
     */
    public static boolean isInitialized() {
        Asserts.notNull(config, "please call init()");
        Asserts.notNull(context, "please call init()");
        return config != null && context != null;
    }

    public static void verbose(final String tag, final String msg, final Object... args) {
        logWithArgs(Log.VERBOSE, msg, tag, args);
    }

    public static void error(final String tag, final String msg, final Throwable throwable) {
        logThrowable(16, msg, tag, throwable);
    }

    public static void errorWithArgs(final String tag, final String msg, final Object... args) {
        logWithArgs(16, msg, tag, args);
    }

    /**
     * Synchronized so that, for concurrent callers, the canUpload check and the assignment of
     * uploadDisposable happen as one step. While an upload is still running, onFailure with
     * FREQUENCE_EXCEED is called directly on the caller's thread rather than posted. When not
     * initialized, NOT_INIT is posted to the main thread.
     */
    public static synchronized void upload(String taskId, String extraInfo, final UploadCallback callback) {
        if (!canUpload()) {
            callback.onFailure(KwaiLogConstant$Error.FREQUENCE_EXCEED.getErrCode(), KwaiLogConstant$Error.FREQUENCE_EXCEED.getErrMsg());
            return;
        }

        if (isInitialized()) {
            // The emitter completes on both success and failure. Completion or an error clears
            // the finished uploadDisposable so the next upload is accepted; an error (the uploader
            // threw) reaches the callback as REQUEST_UPLOAD.
            uploadDisposable = Observable.create(emitter -> LogUploader.upload(context,
                    buildRequest(taskId, extraInfo), new UploadCallback() {
                        @Override
                        public void onProgress(long progress, long total) {
                            KwaiLog.postProgress(callback, progress, total);
                        }

                        @Override
                        public void onSuccess() {
                            // The interface's default onSuccess runs first, then the caller is
                            // notified on the main thread. Then the stream completes, so
                            // clearFinishedUpload frees the slot.
                            UploadCallback.super.onSuccess();
                            KwaiLog.notifySuccess(callback);
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(int errCode, String msg) {
                            UploadCallback.super.onFailure(errCode, msg);
                            KwaiLog.postError(callback, errCode, msg);
                            emitter.onComplete();
                        }
                    })).subscribe(o -> {
            }, throwable -> {
                CoreLog.error("KwaiLog",throwable);
                clearFinishedUpload();
                KwaiLog.postError(callback, KwaiLogConstant$Error.REQUEST_UPLOAD.getErrCode(), KwaiLogConstant$Error.REQUEST_UPLOAD.getErrMsg());
            }, KwaiLog::clearFinishedUpload);
        } else {
            postErrorOnMain(callback, KwaiLogConstant$Error.NOT_INIT.getErrCode(), KwaiLogConstant$Error.NOT_INIT.getErrMsg());
        }
    }

    /**
     * Marks the manager's upload as started, and calls onUploadEnd on both success and failure.
     * The early exits in upload also report through onFailure, so onUploadEnd follows there too.
     */
    public static void uploadTask(@NonNull ObiwanConfig.Task task) {
        verbose("KwaiLog", "upload taks:" + task.taskId);
        UploadTaskManager.getInstance().onUploadStart();
        upload(task.taskId, task.extraInfo, new DefaultUploadCallback() {
            @Override
            public void onFailure(int errCode, String msg) {
                super.onFailure(errCode, msg);
                UploadTaskManager.getInstance().onUploadEnd();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                UploadTaskManager.getInstance().onUploadEnd();
            }
        });
    }

    /**
     * The manager gets uploadTask as its task handler. Task lists arriving with remote config are
     * passed to the manager's addTasks.
     */
    public static void registerListeners() {
        ImSdkManager.getInstance().getLogger().setup("obiwan", "2.1.0");
        UploadTaskManager.getInstance().setTaskHandler(KwaiLog::uploadTask);
        BaseConfigurator.subscribeConfig(UploadTaskManager.getInstance()::addTasks);
    }

    /**
     * 获取上传配置
     */
    public static UploadConfig getConfig() {
        return config;
    }

    /**
     * config and context are stored before registerListeners, so an upload task delivered by the
     * config subscription finds isInitialized true. The explicit null check returns early whatever
     * Asserts.notNull does on null.
     */
    public static void init2(@NonNull final Context context, @NonNull final UploadConfig config) {
        Asserts.notNull(config, "config should not be null!");
        Asserts.notNull(context, "context should not be null!");

        if (config == null || context == null) {
            return;
        }
        // Only the application context is kept, so the static field does not hold on to a
        // short-lived context such as an Activity.
        KwaiLog.context = context.getApplicationContext();
        KwaiLog.config = config;

        initInterceptor();

        registerListeners();

        LogDirectoryManager.getInstance().setMaxCacheSize(config.getMaxCacheSize());
        LogDirectoryManager.getInstance().addRootDir(context, config.getClientKey());

        ClientInfo.getInstance().setInfo(config.getProductName(), config.getDeviceModel());
        // The file manager is built off the calling thread from the stored static config and
        // context. CoreLog and TextLine both receive that same manager, and its log directory is
        // created if absent.
        AsyncExecutor.execute(() -> {
            LogFileManager fileManager = LogFileFactory.createConfigured(KwaiLog.config);
            CoreLog.init(fileManager);
            TextLine.init(KwaiLog.context, fileManager);
            if (!fileManager.getLogDir().exists()) {
                fileManager.getLogDir().mkdirs();
            }
        });
    }

    public static void initInterceptor() {
        ImSdkManager.getInstance().setLoggerFactory(new LoggerFactory());
    }

    public static void postErrorOnMain(final UploadCallback cb, final int errCode, final String msg) {
        if (cb == null) {
            return;
        }

        handler.post(() -> cb.onFailure(errCode, msg));
    }

    /**
     * True when no upload was started, when the last one was disposed on completion or error, or
     * after cancelUpload reset the field.
     */
    public static boolean canUpload() {
        return uploadDisposable == null || uploadDisposable.isDisposed();
    }

    private static synchronized void clearFinishedUpload() {
        // Only a finished upload is cleared, so a newer running one stays tracked.
        if (uploadDisposable != null && uploadDisposable.isDisposed()) {
            uploadDisposable = null;
        }
    }

    /**
     * The field is reset either way, so canUpload accepts a new upload at once. The wrapping
     * callback in upload forwards to the caller directly, not through the emitter, so disposing
     * does not by itself stop those calls.
     */
    public static synchronized void cancelUpload() {
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        uploadDisposable = null;
    }

    @NonNull
    public static UploadTask buildRequest(String taskId, String extraInfo) {
        UploadTask request = new UploadTask();
        request.userId = config.getUserId();
        LogDirectoryManager.getInstance().getLastDir();
        request.deviceModel = config.getDeviceModel();
        request.systemVersion = config.getSystemVersion();
        request.deviceId = config.getDeviceId();
        request.appVersion = AppInfoUtils.getAppVersion();
        request.buildNumber = AppInfoUtils.getBuildNumber();
        request.taskId = taskId;
        request.extraInfo = extraInfo;
        request.networkType = AppInfoUtils.getNetworkType(context);
        return request;
    }

    /**
     * Sets subject but not tag. The timestamp is the creation time set by the no-arg constructor.
     */
    public static LogInfo createInfo(@NonNull String tag) {
        LogInfo logInfo = new LogInfo();
        logInfo.setSubject(tag);
        return logInfo;
    }

    /**
     * A log record with level, tag, message and subject. Its optional args and throwable are
     * transient and pass through a Parcel only as rendered text.
     */
    public static class LogInfo implements Parcelable {
        public long startTime;
        public String filePath;
        public long endTime;
        public String threadName;
        public String stackTrace;
        public static final Creator<LogInfo> CREATOR = new Creator<LogInfo>() {
            @Override
            public LogInfo createFromParcel(Parcel source) {
                return new LogInfo(source);
            }

            @Override
            public LogInfo[] newArray(int size) {
                return new LogInfo[size];
            }
        };
        public int level;
        public String message;
        public String tag;
        public long timestamp;
        public String subject;
        public transient Object[] args;
        public transient Throwable throwable;

        /**
         * The no-arg and three-argument constructors stamp the record with the current time in
         * milliseconds; the Parcel constructor reads the sender's timestamp instead.
         */
        public LogInfo() {
            timestamp = System.currentTimeMillis();
        }

        public static Object[] setArgs(LogInfo info, Object[] args) {
            info.args = args;
            return args;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. The text written from
         * getMessageText lands in stackTrace, and args and throwable stay null.
         */
        public LogInfo(Parcel in) {
            level = in.readInt();
            tag = in.readString();
            message = in.readString();
            timestamp = in.readLong();
            subject = in.readString();
            stackTrace = in.readString();
            filePath = in.readString();
            startTime = in.readLong();
            threadName = in.readString();
            endTime = in.readLong();
        }

        public LogInfo(int level, String tag, String message) {
            this();
            this.level = level;
            // A null tag or message becomes an empty string here, while the instance logging
            // methods below assign them as given.
            this.message = StringUtils2.nullToEmpty(message);
            this.tag = StringUtils2.nullToEmpty(tag);
        }

        public void info(final String tag, final String msg, final Object... args) {
            level = Log.INFO;
            setTagAndMessage(tag, msg, args);
            log(this);
        }

        /**
         * Unlike the other instance methods, keeps any earlier args; they are ignored while
         * throwable is set, because getMessageText prefers the throwable.
         */
        public void error(final String tag, final String msg, final Throwable throwable) {
            level = 16;
            message = msg;
            this.tag = tag;
            this.throwable = throwable;
            log(this);
        }

        public void errorWithArgs(final String tag, final String msg, final Object... args) {
            level = 16;
            setTagAndMessage(tag, msg, args);
            log(this);
        }

        public void verbose(final String tag, final String msg, final Object... args) {
            level = Log.VERBOSE;
            setTagAndMessage(tag, msg, args);
            log(this);
        }

        public void warn(final String tag, final String msg, final Object... args) {
            level = 8;
            setTagAndMessage(tag, msg, args);
            log(this);
        }

        /**
         * Clears throwable, so a reused record renders its new args rather than an earlier stack
         * trace.
         */
        public final void setTagAndMessage(final String tag, final String msg, final Object... args) {
            message = msg;
            this.tag = tag;
            this.args = args;
            this.throwable = null;
        }

        public LogInfo setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public String getSubject() {
            return subject;
        }

        public String getStackTrace() {
            return stackTrace;
        }

        /**
         * Example with throwable null: args {x} render as x.toString(), a single null arg renders
         * as "null", and null args render as an empty string.
         */
        public String getMessageText() {
            return throwable != null ? Log.getStackTraceString(throwable)
                    : joinArgs(args);
        }

        /**
         * Several arguments are joined with commas and null entries among them are skipped. A lone
         * null argument still prints "null" through stringify.
         */
        public static String joinArgs(Object... objects) {
            if (objects != null) {
                if (objects.length == 1) {
                    return stringify(objects[0]);
                }

                final StringBuilder sb = StringBuilderPool.obtain();
                for (Object o : objects) {
                    if (o != null) {
                        if (sb.length() > 0) {
                            sb.append(",");
                        }
                        sb.append(stringify(o));
                    }
                }
                return sb.toString();
            }
            return "";
        }

        public static String stringify(Object o) {
            return o != null ? o.toString() : "null";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.level);
            dest.writeString(this.tag);
            dest.writeString(this.message);
            dest.writeLong(this.timestamp);
            dest.writeString(this.subject);
            // The rendered text, not the raw args or throwable, goes into the slot the Parcel
            // constructor reads as stackTrace. Any stackTrace already on this record is not
            // written.
            dest.writeString(this.getMessageText());
            dest.writeString(this.filePath);
            dest.writeLong(this.startTime);
            dest.writeString(this.threadName);
            dest.writeLong(this.endTime);
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getThreadName() {
            return threadName;
        }

        public void setThreadName(String threadName) {
            this.threadName = threadName;
        }
    }
}
