/*
 * Turns publish task lifecycle callbacks into system notifications, one per task, keyed by the
 * task id reduced to a non-negative int. The paused, failed, queued, updated and encode-progress
 * callbacks first check canNotify; if it fails, the task's notification is cancelled at once on
 * the calling thread. Otherwise the notification is built and posted on one shared background
 * worker, so builds run one at a time in submission order. Posting and string lookup go through
 * the replaceable provider in PublishNotifierHolder, and the NotificationManager is fetched lazily
 * and cached in a static field.
 */
package app.publish;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.publishmanager.R;
import com.xyz.library.inject.module.ModuleManager;

import androidx.core.app.NotificationCompat;

import app.home.intent.HomeIntentFactory;
import app.publish.upload.UploadTask;
import app.tab.AppContext;
import app.util2.NumberFormatUtil;
import app.util2.RomTypes;
import app.net.ping.NamedThreadFactory;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PublishNotificationManager implements PublishManager.PublishListener {
   /**
    * Zero core threads and at most one worker with an unbounded queue: a thread is created on
    * demand, runs queued builds one after another, and ends after sixty idle seconds.
    */
   public static final Executor executor;
   /**
    * Shared by all instances and starts out null; read it through getNotificationManager, which
    * fills it on first use.
    */
   public static NotificationManager notificationManager;
   public final Context context;

   static {
      executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("PublishNotification"));
   }

   public PublishNotificationManager() {
      this.context = AppContext.getContext();
   }

   /**
    * True only when notifications are enabled and the task has something to upload, either an
    * upload task or a request with an upload source; task.params is dereferenced when uploadTask
    * is null, so it must be set in that case.
    */
   public static boolean canNotify(PublishTask task) {
      return !AppContext.isNotificationDisabled() && (task.uploadTask != null || task.params.uploadSource != null);
   }

   /**
    * Tap target that opens home on the following tab, with request code 0 for every task; returns
    * null when notifications are disabled.
    */
   public static PendingIntent createHomePendingIntent(@androidx.annotation.NonNull Context context) {
      if (AppContext.isNotificationDisabled()) {
         return null;
      }
      HomeIntentParams params = new HomeIntentParams();
      params.tab = "following";
      return PendingIntent.getActivity(context, 0, ModuleManager.getModule(HomeIntentFactory.class).createHomeIntent(params), 134217728);
   }

   /**
    * Looks up the provider on each call, so a provider swapped in later applies to strings built
    * afterward.
    */
   public static String getString(int resId, Object... formatArgs) {
      return PublishNotifierHolder.getProvider().getString(resId, formatArgs);
   }

   @Override
   public void onUploadPaused(PublishTask task) {
      if (!canNotify(task)) {
         this.cancelNotification(task);
         return;
      }
      executor.execute(() -> {
         // The ticker joins the two texts as "A(B)", failure first and the network reason in
         // parentheses.
         String ticker = String.format("%s(%s)", getString(R.string.upload_failure), getString(R.string.network_unavailable));
         NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
         style.setBigContentTitle(getString(R.string.share));
         style.addLine(getString(R.string.upload_failure));
         style.addLine(getString(R.string.network_unavailable));
         NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
         builder.setContentIntent(createHomePendingIntent(context));
         builder.setAutoCancel(true);
         builder.setSmallIcon(R.drawable.ic_app_notification_small);
         builder.setTicker(ticker);
         builder.setContentTitle(getString(R.string.share));
         builder.setContentText(ticker);
         // On the ROM type checked here the inbox style is left off, so only the plain title,
         // ticker and text are shown.
         if (!RomTypes.isXiaomi()) {
            builder.setStyle(style);
         }
         this.showNotification(task, builder);
      });
   }

   @Override
   public void onTaskFailed(PublishTask task) {
      if (!canNotify(task)) {
         this.cancelNotification(task);
         return;
      }
      executor.execute(() -> {
         NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
         builder.setContentIntent(createHomePendingIntent(context));
         // Auto-cancel is set, so the failure notification goes away when tapped, unlike the
         // queued and progress notifications.
         builder.setAutoCancel(true);
         builder.setSmallIcon(R.drawable.ic_app_notification_small);
         builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.ic_app_notification_large));
         builder.setTicker(getString(R.string.movie_build_err));
         builder.setContentTitle(getString(R.string.movie_build_err));
         builder.setContentText(getString(R.string.click_to_rebuild));
         this.showNotification(task, builder);
      });
   }

   @Override
   public void onEncodePaused(PublishTask task) {
      if (!canNotify(task)) {
         this.cancelNotification(task);
         return;
      }
      executor.execute(() -> {
         PublishRequest params = task.params;
         // Nothing left to upload, so the notification is no longer needed.
         if (params != null && params.uploadSource == null) {
            this.cancelNotification(task);
         }
      });
   }

   @Override
   public void onUploadCanceled(PublishTask task) {
      // Cancelling needs no canNotify check and runs immediately on the calling thread, not on the
      // worker.
      this.cancelNotification(task);
   }

   @Override
   public void onTaskQueued(PublishTask task) {
      if (!canNotify(task)) {
         this.cancelNotification(task);
         return;
      }
      executor.execute(() -> {
         NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
         builder.setContentIntent(createHomePendingIntent(context));
         // Not auto-cancelled, so it stays until a later callback replaces or cancels it under the
         // same id.
         builder.setAutoCancel(false);
         builder.setSmallIcon(R.drawable.ic_app_notification_small);
         builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.ic_app_notification_large));
         // Progress bars in this class use a 0 to 1000 scale; a queued task starts at 0.
         builder.setProgress(1000, 0, false);
         builder.setContentTitle(getString(R.string.prepare_share));
         builder.setContentText(getString(R.string.movie_prepare));
         this.showNotification(task, builder);
      });
   }

   @Override
   public void onEncodeCanceled(PublishTask task) {
      this.cancelNotification(task);
   }

   @Override
   public void onTaskUpdated(PublishTask task) {
      if (!canNotify(task)) {
         this.cancelNotification(task);
         return;
      }
      executor.execute(() -> {
         HomeIntentParams params = new HomeIntentParams();
         params.tab = "following";
         Intent intent = ModuleManager.getModule(HomeIntentFactory.class).createHomeIntent(params);
         NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
         // Builds the home intent directly with flags 0 instead of using createHomePendingIntent;
         // canNotify has already checked the notification setting before this lambda was queued.
         builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
         builder.setAutoCancel(false);
         builder.setSmallIcon(R.drawable.ic_app_notification_small);
         builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.ic_app_notification_large));
         UploadTask uploadTask = task.uploadTask;
         float progress;
         // 102 marks an upload in progress; otherwise no progress is shown yet.
         if (uploadTask != null && uploadTask.code == 102) {
            progress = uploadTask.progress;
         } else {
            progress = 0.0F;
         }
         // Shows the upload file's size on disk; with no upload task the size shown is for 0
         // bytes.
         String size = NumberFormatUtil.formatBytes(uploadTask != null ? new File(uploadTask.request.mFilePath).length() : 0L);
         builder.setContentTitle(getString(R.string.uploading_xx, size));
         builder.setContentText(getString(R.string.share_to_xx, getString(R.string.kwai_go_app_name)));
         builder.setTicker(getString(R.string.share_to_xx, getString(R.string.kwai_go_app_name)));
         // The fraction is scaled to 1000 and truncated: 0.3749 gives 374.
         builder.setProgress(1000, (int)(1000.0F * progress), false);
         this.showNotification(task, builder);
         String.format("uploading: %f", progress);
      });
   }

   public final void cancelNotification(PublishTask task) {
      // Uses the same low 31 bits of taskId as showNotification, so it cancels exactly the
      // notification posted for this task; the value is already non-negative before Math.abs.
      this.getNotificationManager().cancel((int)Math.abs(task.taskId & 2147483647L));
   }

   /**
    * Double-checked lazy lookup: the fast path reads the static field once, and the class lock
    * lets only one thread fetch and store the system service.
    */
   public final NotificationManager getNotificationManager() {
      NotificationManager manager = notificationManager;
      if (manager != null) {
         return manager;
      }
      synchronized (PublishNotificationManager.class) {
         if (notificationManager != null) {
            return notificationManager;
         }
         return notificationManager = (NotificationManager) this.context.getSystemService("notification");
      }
   }

   public final void showNotification(PublishTask task, NotificationCompat.Builder builder) {
      // Masking keeps the low 31 bits, giving a non-negative int id: taskId 4294967301 (2^32 + 5)
      // yields id 5.
      PublishNotifierHolder.getProvider().notify(this.getNotificationManager(), (int)(task.taskId & 2147483647L), builder);
   }

   @Override
   public void onTaskCreated(PublishTask task) {
      // Clears any notification still showing under this task's id when the task is created.
      this.cancelNotification(task);
   }

   @Override
   public void onEncodeProgressChanged(PublishTask task) {
      if (!canNotify(task)) {
         this.cancelNotification(task);
         return;
      }
      executor.execute(() -> {
         HomeIntentParams params = new HomeIntentParams();
         params.tab = "following";
         Intent intent = ModuleManager.getModule(HomeIntentFactory.class).createHomeIntent(params);
         NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
         builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, 0));
         builder.setAutoCancel(false);
         builder.setSmallIcon(R.drawable.ic_app_notification_small);
         builder.setLargeIcon(BitmapFactory.decodeResource(AppContext.getContext().getResources(), R.drawable.ic_app_notification_large));
         // encodeTask is read without a null check, so this callback expects a task that has an
         // encode step.
         float progress = task.encodeTask.progress;
         builder.setProgress(1000, (int)(1000.0F * progress), false);
         builder.setContentTitle(getString(R.string.prepare_share));
         builder.setContentText(getString(R.string.movie_building));
         this.showNotification(task, builder);
         String.format("encoding: %f", progress);
      });
   }

   /**
    * This and the following overrides only forward to the listener interface's default behaviour
    * and add nothing for notifications.
    */
   @Override
   public void onEncodeStart(PublishTask task) {
      PublishManager.PublishListener.super.onEncodeStart(task);
   }

   @Override
   public void onPublishSucceeded(PublishTask task) {
      PublishManager.PublishListener.super.onPublishSucceeded(task);
   }

   @Override
   public void onTaskRefreshed(PublishTask task) {
      PublishManager.PublishListener.super.onTaskRefreshed(task);
   }

   @Override
   public boolean accepts(int state) {
      return PublishManager.PublishListener.super.accepts(state);
   }

   @Override
   public void onTaskRemoved(PublishTask task) {
      PublishManager.PublishListener.super.onTaskRemoved(task);
   }

   @Override
   public void onUploadStart(PublishTask task) {
      PublishManager.PublishListener.super.onUploadStart(task);
   }
}
