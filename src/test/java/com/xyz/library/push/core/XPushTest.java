package com.xyz.library.push.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.xyz.library.push.core.constants.XPushChannel;
import com.xyz.library.push.core.constants.XPushInterceptResult;
import com.xyz.library.push.core.model.bean.XPushMessage;
import com.xyz.library.push.core.processor.XPushProcessorReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.push.api.PushHost;
import app.push.api.PushResources;
import app.tab.AppContext;
import util.task.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class XPushTest {

    /** The app's side of push: who is signed in, where a tap goes, no business interception. */
    static final class Host implements PushHost {
        @Override public String getAppKey() { return "key"; }
        @Override public String getAppVersion() { return "http://127.0.0.1:9"; }
        @Override public int getAppVersionCode() { return 1; }
        @Override public Locale getLocale() { return Locale.US; }
        @Override public long getUserId() { return 0; }
        @Override public String getUserName() { return ""; }
        @Override public int getNotificationIcon() { return android.R.drawable.ic_dialog_info; }
        @Override public boolean isDebug() { return false; }
        @Override public boolean isLogEnabled() { return false; }
        @Override public boolean isDebugPush() { return false; }
        @Override public int getPushProcessType() { return android.R.drawable.ic_dialog_info; }
        @Override public int getMaxRetryCount() { return 1; }
        @Override public boolean shouldSkipActivity(Class<? extends Activity> activityClass) { return false; }
        @Override public PushResources getResourceProvider() {
            return new PushResources() {
                @Override public String getString(int id) { return "push"; }
                @Override public Bitmap loadBitmap(String path) { return null; }
                @Override public Intent createIntent(String action) { return new Intent(Intent.ACTION_VIEW); }
                @Override public XPushInterceptResult intercept(XPushMessage message) { return XPushInterceptResult.DO_NOT_INTERCEPT; }
                @Override public void update(int badgeNumber) { }
            };
        }
    }

    @Test
    public void aReceivedMessageIsShownAsANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        // what the app start runs first (see WebViewActivityTest): preferences and the log the push log writes to
        new PreferenceInitModule().onApplicationAttachBaseContext(app);
        new AzerothInitModule().onApplicationCreate(app);
        new LogInitModule().onApplicationCreate(app);
        // what the work-runtime AAR's start-up provider does in a merged app (push schedules its pull there)
        WorkManager.initialize(app, new Configuration.Builder().build());
        XPush.INSTANCE.initialize(app, new Host());

        XPushMessage message = new XPushMessage(41L, "Hello", null, "A new video", null, null, null, null,
                "kwik://home", 0, true, false, null, null, 0, 0, null, 0L, 0, "server", 1,
                XPushChannel.UNKNOWN, false);
        XPushProcessorReceiver.INSTANCE.process(Collections.singletonList(message), XPushChannel.FIREBASE.getValue());

        // the processor works on the task thread, then posts the notification to the main thread
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Hello", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
