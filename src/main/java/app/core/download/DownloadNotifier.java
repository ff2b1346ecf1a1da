/*
 * Builds and posts download notifications. When a task is added it shows an ongoing progress card
 * with pause/resume and cancel buttons. When a task is removed it shows a dismissable completion
 * card that opens the downloaded file. Both callbacks hand a NotificationCompat builder to one
 * shared main-looper handler, and the task id serves as both the message what and the notification
 * id, so each task has a single notification slot. The handler limits posting for each id to once
 * every 110 ms. A network change cancels the task's notification.
 */
package app.core.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.dalrario.kwik.R;

import androidx.core.app.NotificationCompat;

import app.common.ui.ResourceUtils;
import app.download.DownloadCallback;
import app.download.DownloadTask;
import app.media.util.NotificationUtils;
import app.storage.FileTypes;
import app.tab.AppContext;
import app.util2.MimeUtils;

import java.io.File;

public class DownloadNotifier implements DownloadCallback {

    /**
     * Static and shared by every instance, so the throttling in lastShownTimes covers all tasks
     * through one main-thread queue.
     */
    public static final Handler handler = new DownloadHandler();

    public static void showNotification(int id, NotificationCompat.Builder builder) {
        postNotification(id, builder);
    }

    /**
     * Converts bytes to mebibytes with two decimals: 1572864 bytes gives "1.50MB". No locale is
     * passed, so the decimal separator follows the default locale.
     */
    public static String formatSize(long bytes) {
        return String.format("%.2fMB", bytes * 1.0f / (1024.0f * 1024));
    }

    /**
     * The task id is the request code, so each task gets its own PendingIntent.
     * FLAG_UPDATE_CURRENT makes a later call for the same task refresh the extras instead of
     * creating a new intent.
     */
    public static PendingIntent createCancelIntent(DownloadTask task) {
        final Intent intent = new Intent("download.intent.action.DOWNLOAD_CANCEL");
        intent.putExtra("download.intent.action.EXTRA_TASK_ID", task.getTaskId());
        return PendingIntent.getBroadcast(AppContext.get(),
                task.getTaskId(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent createOpenFileIntent(DownloadTask task) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String mimeType = MimeUtils.getMimeType(task.getDestinationFileName());
        // Falls back to text/plain when no type can be derived from the destination name, so the
        // view intent always carries a type.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "text/plain";
        }
        // The data is a file Uri built from the task's file path, while the type comes from its
        // destination name.
        intent.setDataAndType(Uri.fromFile(new File(task.getFilePath())),
                mimeType);
        return PendingIntent.getActivity(AppContext.get(),
                task.getTaskId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent createPauseResumeIntent(DownloadTask task) {
        final Intent intent;
        // A failed task counts as resumable, so its button sends the resume action; any other task
        // sends pause.
        if (isResumable(task)) {
            intent = new Intent("download.intent.action.DOWNLOAD_RESUME");
        } else {
            intent = new Intent("download.intent.action.DOWNLOAD_PAUSE");
        }
        intent.putExtra("download.intent.action.EXTRA_TASK_ID", task.getTaskId());
        return PendingIntent.getBroadcast(AppContext.get(),
                task.getTaskId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Resumable means only that the task is failed; no other task state is checked here.
     */
    public static boolean isResumable(DownloadTask task) {
        return task.isFailed();
    }

    public static void postNotification(int id, NotificationCompat.Builder builder) {
        NotificationUtils.show((NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE), id, builder, "download");
    }

    public static class DownloadHandler extends Handler {
        /**
         * Wall-clock time of the last real post, keyed by message what, which is the task id. The
         * shown code only ever adds entries.
         */
        public final SparseArray<Long> lastShownTimes = new SparseArray<>();

        public DownloadHandler() {
            // Bound to the main looper, so notifications are posted on the UI thread whichever
            // thread the callbacks run on.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Long lastShownTime = lastShownTimes.get(msg.what);
            // if time less than 110ms, reschedule it again
            if (lastShownTime != null
                    && System.currentTimeMillis() - lastShownTime < 110) {
                // Reposts a copy for the rest of the 110 ms gap. With the last post at t=1000 and
                // now at 1040, the delay is 1000+110-1040=70 ms. Message.obtain(msg) is needed
                // because the original message is recycled once handleMessage returns.
                sendMessageDelayed(Message.obtain(msg), lastShownTime + 110 - System.currentTimeMillis());
            } else {
                showNotification(msg.what, (NotificationCompat.Builder) msg.obj);
                // Stamped after posting, so the next message for this id waits 110 ms from this
                // moment.
                lastShownTimes.put(msg.what, System.currentTimeMillis());
            }
        }
    }


    @Override
    public void onTaskAdded(DownloadTask task) {
        RemoteViews progressView = new RemoteViews(AppContext.get().getPackageName(), R.layout.notification_download_progress);
        // The icon, status text, control label, color and background all branch on the same
        // isResumable check, so the card matches what the button will do.
        progressView.setImageViewResource(R.id.download_icon, isResumable(task) ? R.drawable.ic_download_pause : R.drawable.ic_download_play);
        progressView.setTextViewText(R.id.download_status, isResumable(task) ? ResourceUtils.getString(R.string.pause) : ResourceUtils.getString(R.string.downloading_ellipsis));
        progressView.setTextViewText(R.id.download_name, task.getDestinationFileName());
        progressView.setTextViewText(R.id.download_percent, formatSize(task.getDownloadedBytes()) + "/" + formatSize(task.getTotalBytes()));
        progressView.setTextViewText(R.id.download_control_text, isResumable(task) ? ResourceUtils.getString(R.string.go_on) : ResourceUtils.getString(R.string.pause));
        progressView.setTextColor(R.id.download_control_text, isResumable(task) ? AppContext.get().getResources().getColor(R.color.notification_download_resume_text_color) : AppContext.get().getResources().getColor(R.color.notification_download_pause_text_color));
        progressView.setImageViewResource(R.id.download_control_background, isResumable(task) ? R.drawable.notification_download_pause_btn : R.drawable.notification_download_start_btn);
        // The percent is downloaded*100/total, truncated to int: 512 KB of 2 MB gives 25. The
        // division is in float, so a zero total gives NaN or infinity before the int cast.
        progressView.setProgressBar(R.id.download_progress, 100, (int) (task.getDownloadedBytes() * 100.0f / task.getTotalBytes()), false);

        progressView.setOnClickPendingIntent(R.id.download_control, createPauseResumeIntent(task));
        progressView.setOnClickPendingIntent(R.id.download_cancel, createCancelIntent(task));

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.get());
        builder.setContent(progressView);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(0);
        // Ongoing, so the progress card can't be swiped away while the task runs.
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_app_icon);

        // Drops any queued update for this task that hasn't been shown yet, including a throttled
        // repost, so only the newest builder is posted.
        handler.removeMessages(task.getTaskId());
        handler.obtainMessage(task.getTaskId(), builder).sendToTarget();
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {
        RemoteViews completedView = new RemoteViews(AppContext.get().getPackageName(), R.layout.notification_download_completed);
        completedView.setTextViewText(R.id.download_name, task.getDestinationFileName());
        // For APK files the success text reports downloaded bytes; for other files it reports
        // total bytes.
        completedView.setTextViewText(R.id.download_detail, FileTypes.isApk(task.getDestinationFileName()) ? ResourceUtils.getString(R.string.download_apk_success_prompt, formatSize(task.getDownloadedBytes())) : ResourceUtils.getString(R.string.download_file_success_prompt, formatSize(task.getTotalBytes())));
        completedView.setOnClickPendingIntent(R.id.download_cancel, createCancelIntent(task));

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.get());
        builder.setContent(completedView);
        builder.setWhen(System.currentTimeMillis());
        builder.setPriority(0);
        // Not ongoing and auto-cancel, so the completion card can be swiped away and disappears
        // once tapped to open the file.
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setContentIntent(createOpenFileIntent(task));
        builder.setSmallIcon(R.drawable.ic_app_icon);

        // Removes progress updates still queued for this id, so they aren't posted over the
        // completion card.
        handler.removeMessages(task.getTaskId());
        handler.obtainMessage(task.getTaskId(), builder).sendToTarget();
    }

    @Override
    public void onNetworkChanged(int taskId) {
        NotificationManager nm = (NotificationManager) AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels directly through NotificationManager rather than through the throttling handler.
        nm.cancel(taskId);
    }
}
