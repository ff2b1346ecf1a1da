/*
 * Decides what happens to each incoming push message and reports each decision to the server.
 * showPush runs the message past four checkers in a fixed order (welcome, unlock, frequency,
 * duplicate). The first one that intercepts either parks the message, queues it for the next
 * unlock, or drops it; a message that passes all four becomes a target intent, shown as a
 * notification, launched directly or offered in a dialog. Parked and queued messages live in
 * static fields, with the unlock queue also saved as JSON in PushPreferences, and onReceive
 * releases them when the matching broadcast action arrives.
 */
package com.dalrario.kwik.push.core.process;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import shared.core.app.framework.ActivityStack;
import shared.core.app.framework.activity.BaseActivity;
import shared.core.app.home.notice.HomeNoticeManager;
import app.core.base.network.model.ActionResult;
import shared.core.app.notification.push.api.PushApi;
import shared.core.app.notification.push.process.PushImageDownloadListener;
import shared.core.app.notification.push.process.check.DuplicateChecker;
import shared.core.app.notification.push.process.check.FrequencyChecker;
import shared.core.app.notification.push.process.check.PushChecker;
import shared.core.app.notification.push.process.check.UnlockChecker;
import shared.core.app.notification.push.process.check.WelcomeChecker;
import shared.core.app.notification.push.process.notify.PushNotifier;
import com.xyz.library.inject.module.ModuleManager;
import shared.core.app.widget.AppResources;
import shared.core.app.widget.dialog.MessageDialog;
import shared.core.media.ImageLoader;
import shared.core.media.ImageSource;
import shared.core.media.ResourceUtils;
import match.result.ApiResponse;
import app.network.scheduler.RxSchedulers;
import lib.core.prefs.AppPreferences;
import shared.core.prefs.PushMessageListToken;
import shared.core.prefs.PushPreferences;
import shared.core.util.DialogUtils;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.home.HomePageModuleBridge;
import com.dalrario.kwik.module.impl.transfer.TransferModuleBridge;
import com.dalrario.kwik.push.core.model.PushMessageData;

import io.reactivex.Observable;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PushProcessorReceiver extends BroadcastReceiver {
    public static final PushChecker duplicateChecker = new DuplicateChecker();
    public static final PushChecker frequencyChecker = new FrequencyChecker();
    public static final PushChecker unlockChecker = new UnlockChecker();
    public static final PushChecker showChecker = new WelcomeChecker();

    /**
     * In-memory copy of the saved unlock queue, oldest first. Read it through
     * getUnlockPushMessages and write it back to preferences after each change.
     */
    public static List<PushMessageData> unlockPushMessages;
    /**
     * Single slot for the welcome message waiting to be shown; showPush fills it and the welcome
     * branch of onReceive empties it.
     */
    public static PushMessageData welcomePushMessage;

    /**
     * Parses the saved JSON only while the cache is null, defaulting to "[]". If parsing yields
     * null an empty list is used, so callers never get null. Every call returns the same list
     * object, so changes made through it are seen by later calls before anything is saved.
     */
    public static List<PushMessageData> getUnlockPushMessages() {
        if (unlockPushMessages == null) {
            String json = PushPreferences.preferences.getString("unlock_push_messages", "[]");
            unlockPushMessages = json == null ? null
                    : (List<PushMessageData>) b.k.a.d.d.m.u.a.a(json, new PushMessageListToken().type);
        }
        if (unlockPushMessages == null) {
            unlockPushMessages = new ArrayList<>();
        }
        return unlockPushMessages;
    }

    public static boolean canShowWelcomePush() {
        // 未登录、未录制过视频且未展示过欢迎push时才展示
        return !Me.getInstance().isLogin()
                && !AppPreferences.preferences.getBoolean("has_record_video", false)
                && !AppPreferences.hasHandledSourcePush()
                && !PushPreferences.preferences.getBoolean("has_show_welcome_push", false);
    }

    // Local file of the welcome push image, shown as the dialog icon
    public static String imagePath;

    @SuppressLint("CheckResult")
    public static void reportPushStatus(PushMessageData data, String pushStatus) {
        // An empty server key becomes null so it is left out of the request. The same empty
        // consumer handles both result and error, so a failed report is dropped and never retried.
        String serverKey = !TextUtils.isEmpty(data.serverKey) ? data.serverKey : null;
        Observable<ApiResponse<ActionResult>> observable = PushApi.service.logPushReceive(
                data.provider, data.id, serverKey,
                pushStatus, "");
        Consumer<Object> consumer = Functions.EMPTY_CONSUMER;
        observable.subscribe(consumer, consumer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("zynn.intent.action.PUSH_PROCESS", intent.getAction())) {
            PushMessageData data = intent.getParcelableExtra("zynn.intent.extra.PUSH_MESSAGE");
            if (data != null) {
                showPush(data, 0);
            }
        } else if (TextUtils.equals("zynn.intent.action.UNLOCK_PUSH_PROCESS", intent.getAction())) {
            if (!getUnlockPushMessages().isEmpty()) {
                // The head is only checked here, not removed, so a message held back by frequency
                // control stays first in the queue for the next unlock broadcast.
                if (frequencyChecker.wouldIntercept(getUnlockPushMessages().get(0))) {
                    return;
                }
                // The message is removed and the shorter queue saved before showing, so each
                // queued message is shown at most once. Example: queue [A, B] with A allowed
                // leaves [B] saved and shows A as a notification.
                PushMessageData data = getUnlockPushMessages().remove(0);
                String json = b.k.a.d.d.m.u.a.c(getUnlockPushMessages());
                PushPreferences.preferences.edit().putString("unlock_push_messages", json).apply();
                data.showType = 0;
                showPush(data, 0);
            }
        } else if (TextUtils.equals("zynn.intent.action.WELCOME_PUSH_PROCESS", intent.getAction())) {
            if (welcomePushMessage != null) {
                if (!canShowWelcomePush()) {
                    reportPushStatus(welcomePushMessage, "discard");
                } else {
                    // A view type of 0 shows the welcome message as a notification, 1 shows it as
                    // an in-app dialog, and any other value discards it.
                    int viewType = intent.getIntExtra("zynn.intent.extra.PUSH_VIEW_TYPE", 0);
                    welcomePushMessage.showType = 0;
                    if (viewType == 0) {
                        showPush(welcomePushMessage, 0);
                    } else if (viewType == 1) {
                        showPush(welcomePushMessage, 1);
                    } else {
                        reportPushStatus(welcomePushMessage, "discard");
                    }
                }
                // Cleared and flagged as shown whatever the outcome, so canShowWelcomePush returns
                // false from then on.
                welcomePushMessage = null;
                PushPreferences.preferences.edit().putBoolean("has_show_welcome_push", true).apply();
            }
        }
    }

    /**
     * Rejects a message the duplicate checker would block or whose id is already queued, reporting
     * it as discarded. The queue keeps at most three: adding D to [A, B, C] gives four entries, so
     * A, the oldest, is removed and reported as discarded, and [B, C, D] is saved.
     */
    public static void queueUnlockPush(PushMessageData data) {
        if (data == null) return;
        if (duplicateChecker.wouldIntercept(data)
                || getUnlockPushMessages().contains(data)) {
            reportPushStatus(data, "discard");
        } else {
            getUnlockPushMessages().add(data);
            if (getUnlockPushMessages().size() > 3) {
                reportPushStatus(getUnlockPushMessages().remove(0), "discard");
            }
            String json = b.k.a.d.d.m.u.a.c(getUnlockPushMessages());
            PushPreferences.preferences.edit().putString("unlock_push_messages", json).apply();
        }
    }

    /**
     * showType picks the presentation for a message that passes every checker: 0 gives a
     * notification or a direct launch, any other value an in-app dialog.
     */
    public static void showPush(PushMessageData data, int showType) {
        Intent target = null;
        Intent intent = null;
        // The badge count is stored and applied only when ActivityStack reports no foreground,
        // then zeroed on the message so the same object does not apply it again.
        if (!ActivityStack.isForeground()
                && data.badge != 0) {
            AppPreferences.preferences.edit().putInt(
                    "shortcutBadgerCount",
                    data.badge).apply();
            l.a.a.b_2.a(ActivityStack.application, data.badge);
            data.badge = 0;
        }
        
        // Only the first checker that intercepts decides, so reordering them changes which status
        // is reported. A welcome message reports "wait_show" first and may also report "discard"
        // when welcome pushes are no longer allowed or another welcome message is already waiting.
        if (showChecker.intercept(data)) {
            reportPushStatus(data, "wait_show");
            if (!canShowWelcomePush()) {
                reportPushStatus(data, "discard");
            } else {
                if (welcomePushMessage != null) {
                    reportPushStatus(data, "discard");
                } else {
                    welcomePushMessage = data;
                    // Only the image of the message just placed in the slot is prefetched, with a
                    // PushImageDownloadListener passed for the result.
                    if (!TextUtils.isEmpty(welcomePushMessage.image)) {
                        ImageSource.Url request = new ImageSource.Url(welcomePushMessage.image);
                        ((ImageLoader.Holder) null).instance.prefetch(request, new PushImageDownloadListener());
                    }
                }
            }
        } else if (unlockChecker.intercept(data)) {
            reportPushStatus(data, "wait_unlock");
            queueUnlockPush(data);
        } else if (frequencyChecker.intercept(data)) {
            // Over the frequency limit, unlockPushMode 1 marks the message with showType 1 and
            // sends it to the unlock queue, where the duplicate check and the three-message cap
            // still apply. Any other mode drops it as "freqcontrol".
            if (HomeNoticeManager.INSTANCE.getConfig().unlockPushMode == 1) {
                //超过频次限制时，按配置转入解锁队列
                data.showType = 1;
                queueUnlockPush(data);
            } else {
                reportPushStatus(data, "freqcontrol");
            }
        } else if (duplicateChecker.intercept(data)) {
            reportPushStatus(data, "duplicated");
        } else {
            ActivityStack stack = ActivityStack.application;
            String provider = data.provider;
            // A message can be shown when it is a click payload or has both title and body.
            // Otherwise target stays null and the message is reported as "sneaked".
            boolean hasMsg = data.clickPayload || (data.body != null && data.title != null);
            if (hasMsg) {
                // The uri is first resolved through the transfer module. If that gives no intent,
                // the home intent is used with the raw uri attached as its data. The provider,
                // server key and id extras go on whichever intent was chosen.
                if (!TextUtils.isEmpty(data.uri)) {
                    intent = ModuleManager.getModule(TransferModuleBridge.class).createIntentViaUri(stack, Uri.parse(data.uri), true);
                }
                if (intent == null) {
                    intent = ModuleManager.getModule(HomePageModuleBridge.class).buildHomeIntent(stack);
                    if (data.uri != null) {
                        intent.setData(Uri.parse(data.uri));
                    }
                }
                intent.putExtra("zynn_push_provider", provider);
                intent.putExtra("zynn_push_server_key", data.serverKey);
                intent.putExtra("zynn_push_message_id", data.id);
                target = intent;
            }

            if (target != null) {
                if (showType == 0) {
                    if (!data.clickPayload) {
                        PushNotifier presenter = new PushNotifier();
                        Intent finalIntent = target;
                        Context finalContext = ActivityStack.application;
                        // The notification is built on the IO scheduler, and with no observeOn,
                        // showNotification runs on that thread too. "notified" is reported below
                        // before this work finishes.
                        Observable.fromCallable(() -> presenter.buildNotification(data, finalIntent, finalContext)).subscribeOn(RxSchedulers.IoScheduler)
                                .subscribe(result -> PushNotifier.showNotification(finalContext, data, (d.i.a.i_2) result));
                    } else {
                        BaseActivity top = ActivityStack.getCurrentActivity();
                        if (top != null) {
                            top.startActivity(target);
                        } else {
                            // Starting an activity from the application context needs
                            // FLAG_ACTIVITY_NEW_TASK. setFlags replaces any flags the intent
                            // already had.
                            target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityStack.application.startActivity(target);
                        }
                    }
                } else {
                    BaseActivity top = ActivityStack.getCurrentActivity();
                    // With no current activity the dialog path returns here, before any status is
                    // reported.
                    if (top == null) return;
                    // Uses the downloaded welcome image when imagePath names an existing file, and
                    // the app icon drawable otherwise.
                    Drawable icon = !TextUtils.isEmpty(imagePath) && new File(imagePath).exists()
                            ? new BitmapDrawable(ActivityStack.application.getResources(), BitmapFactory.decodeFile(imagePath))
                            : ResourceUtils.getDrawable(R.drawable.kwai_icon);
                    int theme = R.style.Theme_Slide;
                    String title = data.body;
                    int cancel = R.string.cancel;
                    MessageDialog.OnButtonClickListener negativeListener = dialog -> {};
                    CharSequence text = AppResources.get().getText(cancel);
                    int ok = R.string.ok;
                    Intent finalTarget = target;
                    // The current activity is looked up again on click, because the activity that
                    // showed the dialog may no longer be on top.
                    MessageDialog.OnButtonClickListener positiveListener = dialog -> {
                        BaseActivity top2 = ActivityStack.getCurrentActivity();
                        if (top2 != null) {
                            top2.startActivity(finalTarget);
                        } else {
                            finalTarget.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityStack.application.startActivity(finalTarget);
                        }
                    };
                    CharSequence okText = AppResources.get().getText(ok);
                    MessageDialog dialogParams = new MessageDialog();
                    dialogParams.title = null;
                    dialogParams.message = title;
                    dialogParams.detail = null;
                    dialogParams.icon = icon;
                    dialogParams.negativeText = text;
                    dialogParams.positiveText = okText;
                    dialogParams.negativeListener = negativeListener;
                    dialogParams.positiveListener = positiveListener;
                    dialogParams.neutralText = null;
                    dialogParams.neutralListener = null;
                    dialogParams.themeResId = theme;
                    dialogParams.cancelable = true;
                    dialogParams.canceledOnTouchOutside = true;
                    dialogParams.layoutStyle = 0;
                    DialogUtils.show(top, dialogParams);
                }
                reportPushStatus(data, "notified");
            } else {
                reportPushStatus(data, "sneaked");
            }
        }
    }
}
