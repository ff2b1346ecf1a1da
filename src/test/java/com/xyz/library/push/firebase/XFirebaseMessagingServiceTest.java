/*
 * Goes from the app manifest to a shown notification. It finds the one service in the app's
 * package that takes the com.google.firebase.MESSAGING_EVENT action, creates it with Robolectric,
 * and hands it a RemoteMessage built from a data map. It then waits for the task thread and the
 * main looper in the same way as the push core tests, and looks for a notification with the sent
 * title and text.
 */
package com.xyz.library.push.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.xyz.library.push.core.XPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import util.task.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class XFirebaseMessagingServiceTest {

    @Test
    public void aFirebaseMessageToTheAppsServiceIsShownAsANotification() throws Exception {
        // the service the manifest gives Firebase's messages to
        Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // The manifest must declare exactly one such service, or this check fails.
        assertEquals(1, services.size());
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(type).create().get();

        Map<String, String> data = new HashMap<>();
        // The id, title, body, link, push version and skipFrequencyControl are sent as strings, as
        // in a data message.
        data.put("id", "52");
        data.put("title", "From Firebase");
        data.put("body", "A new follower");
        data.put("uri", "ks://notifications");
        data.put("pushVersion", "1");
        data.put("skipFrequencyControl", "true");
        service.onMessageReceived(new RemoteMessage(data));

        // the processor works on the task thread, then posts the notification to the main thread
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        // shown by the push library, which the app's first start in this process set up
        NotificationManager manager = (NotificationManager) XPush.globalContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Other notifications may be present, so every one is checked for both the title and the
        // text. String.valueOf turns a missing text into "null", which does not match.
        boolean shown = false;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            shown |= "From Firebase".equals(n.extras.getString(Notification.EXTRA_TITLE))
                    && "A new follower".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        assertTrue(shown);
    }
}
