/*
 * Posts a system notification for an incoming IM message while the app is in the background, and
 * keeps the same message from being posted twice. showNotification builds the notification on the
 * IO scheduler, with a blocking user lookup by the message's target id and the avatar in a custom
 * RemoteViews layout. It then posts only if isAlreadyShown has no record of the message. The
 * static notificationTags map links that path to cancelAll, and both use the class lock.
 */
package app.im.kit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.dalrario.kwik.message.R;
import com.dalrario.kwik.message.detail.MessageDetailActivity;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;

import app.common.ui.ResourceUtils;
import app.image.placeholder.ImageUtils;
import app.tab.AppContext;
import app.util2.ObjectUtils;
import app.core.im.task.Message2;
import app.user.util.UserPropertiesKt;
import app.media.util.NotificationUtils;
import app.network.scheduler.RxSchedulers;
import user.cache.UserInfoCache;
import androidx.core.app.NotificationCompat;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 显示IM通知
 */
public final class NotificationHelper {
    /**
     * Keys are message hash codes, which are also the notification ids, and values are client
     * sequence numbers as strings. Entries stay until cancelAll clears them.
     */
    public static Map<Integer, String> notificationTags = new HashMap<>();

    /**
     * Shares the class lock with isAlreadyShown, so no entry is added mid-iteration from there.
     * Null keys are skipped because unboxing one for cancel2 would throw. Once the map is cleared,
     * earlier messages can be posted again.
     */
    public static synchronized void cancelAll() {
        for (Map.Entry<Integer, String> entry : notificationTags.entrySet()) {
            if (entry.getKey() != null) {
                cancel2(entry.getKey());
            }
        }
        notificationTags.clear();
    }

    public static void cancel2(int id) {
        NotificationManager manager
                = (NotificationManager) AppContext.getContext().getSystemService(
                Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }

    public static void showNotification(
            int unreadMessageCount2, final List<Message2> messages) {
        // A notification is shown only when there is exactly one unread message, the list is
        // non-empty, the app is in the background, and the first message's sender (getSender returns
        // the sender field) differs from the current user's id.
        if (unreadMessageCount2 == 1
                && !ObjectUtils.isEmpty3(messages)
                && !AppContext.isForeground()
                && !TextUtils.equals(messages.get(0).getSender(),
                Me.getInstance().getUserId())) {
            final Message2 message = messages.get(0);
            // The callable runs on RxSchedulers.IoScheduler because the user lookup blocks. With
            // no observeOn, accept also runs on that thread.
            Observable.fromCallable(new Callable<NotificationCompat.Builder>() {
                @Override
                public NotificationCompat.Builder call() throws Exception {
                    // 生成通知
                    Intent intent = MessageDetailActivity.createIntent(
                            AppContext.getContext(), message.getTargetId());
                    // The request code is message.hashCode(), the same value used as the
                    // notification id. FLAG_UPDATE_CURRENT makes a repeat request with that code
                    // replace the existing extras.
                    PendingIntent pIntent = PendingIntent.getActivity(AppContext.getContext(),
                            message.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // 使用远程视图RemoteViews
                    User user = UserInfoCache.getInstance().observeUser(message.getTargetId())
                            .blockingFirst();
                    // The user above is observeUser's first emission, from memory, disk or
                    // network. If none emits, blockingFirst throws and nothing is posted. The
                    // content string is formatted with 1, matching the single unread message.
                    RemoteViews remoteViews = new RemoteViews(AppContext.getContext().getPackageName(),
                            R.layout.custom_small_picture_notification);
                    // 设置标题
                    remoteViews.setTextViewText(R.id.title, UserPropertiesKt.getName(user));
                    // 设置内容
                    remoteViews.setTextViewText(R.id.content, ResourceUtils.getString3(
                            R.string.message_received,
                            1));
                    // 设置图标
                    Bitmap bitmap = ImageUtils.loadBitmap(UserPropertiesKt.getAvatarUrl(user));
                    remoteViews.setImageViewBitmap(R.id.icon, bitmap);

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(AppContext.getContext());
                    notificationBuilder.setContentIntent(pIntent);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setSmallIcon(com.dalrario.kwik.R.drawable.ic_app_notification_small);
                    notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                    notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE);
                    notificationBuilder.setCustomContentView(remoteViews);
                    // The value 1 is NotificationCompat.VISIBILITY_PUBLIC, so the full content may
                    // show on a secure lock screen.
                    notificationBuilder.setVisibility(1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        notificationBuilder.setVibrate(new long[0]);
                    }
                    return notificationBuilder;
                }
            }).subscribeOn(RxSchedulers.IoScheduler)
                    .subscribe(new Consumer<NotificationCompat.Builder>() {
                        @Override
                        public void accept(NotificationCompat.Builder builder) throws Exception {
                            // The check and the record happen in one call. For example, after hash
                            // 42 with sequence "7" is shown, a message with hash 99 but sequence
                            // "7" is suppressed, and so is any later one with hash 42.
                            if (!isAlreadyShown(message.hashCode(), String.valueOf(message.getClientSeq()))){
                                NotificationManager manager = (NotificationManager) AppContext.getContext()
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                NotificationUtils.notifyTagged(manager, message.hashCode(), builder,
                                        "message");
                            }
                        }
                    });
        }
    }

    /**
     * Returns true if any entry matches the hash code or the tag; otherwise it stores the pair and
     * returns false. Because it is synchronized, two concurrent calls for one message cannot both
     * return false.
     */
    public static synchronized boolean isAlreadyShown(int hashCode, String tag) {
        for (Map.Entry<Integer, String> entry : notificationTags.entrySet()) {
            if (entry.getKey() == hashCode || TextUtils.equals(tag, entry.getValue())){
                return true;
            }
        }
        notificationTags.put(hashCode, tag);
        return false;
    }
}
