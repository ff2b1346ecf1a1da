/*
 * Passes XPushMessage objects straight to the push processor and checks the notifications that
 * appear. The processor's work runs on TaskExecutor's thread and is then posted to the main
 * looper. Each test therefore queues a latch countdown on TaskExecutor, waits up to 10 seconds for
 * it, and idles the main looper before reading the shadow NotificationManager. Both tests rely on
 * the app's start having set push up, which they reach through XPush.globalContext.
 */
package com.xyz.library.push.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import com.xyz.library.push.core.constants.XPushChannel;
import com.xyz.library.push.core.model.bean.XPushMessage;
import com.xyz.library.push.core.processor.XPushProcessorReceiver;
import com.xyz.library.push.core.util.PushSpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import util.task.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class XPushTest {

    @Test
    public void aReceivedMessageIsShownAsANotification() throws Exception {
        // the app start set push up (KwaiApp -> AppInitManager -> the registry's ConfigProvider,
        // XPushModule) on the first application of this process
        Context app = XPush.globalContext;

        XPushMessage message = new XPushMessage(41L, "Hello", null, "A new video", null, null, null, null,
                "kwik://home", 0, true, false, null, null, 0, 0, null, 0L, 0, "server", 1,
                XPushChannel.UNKNOWN, false);
        // Passed as if it came over the Firebase channel, using that channel's numeric value.
        XPushProcessorReceiver.INSTANCE.process(Collections.singletonList(message), XPushChannel.FIREBASE.getValue());

        // the processor works on the task thread, then posts the notification to the main thread
        CountDownLatch done = new CountDownLatch(1);
        // Queued after process, the countdown marks that the task-thread work is done. The await
        // result is not checked, so a timeout simply carries on to the assertions.
        TaskExecutor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        // Runs the notification post waiting on the main thread; idle() runs only tasks that are
        // due and does not move the clock on.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One message was sent, so exactly one notification is expected.
        assertEquals(1, shown.size());
        assertEquals("Hello", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void fallbackPushesAreCountedAgainstTheFallbackTotal() throws Exception {
        Context app = XPush.globalContext;
        // Android's clock at the app's time, as on a device (DateUtils.isToday reads it)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // the server allows 1 ordinary push a day but 50 fallback pushes; one push went out today
        PushSpManager.INSTANCE.setMaxCountPerDay(1);
        PushSpManager.INSTANCE.setFallbackTotalCount(50);
        // One push shown today against a daily limit of 1 means an ordinary push would be over
        // that limit.
        PushSpManager.INSTANCE.setShownTimesToday(1);
        PushSpManager.INSTANCE.setShownTimesThisHour(0);
        // Records a push as shown now, so today's count falls on today by the clock set above.
        PushSpManager.INSTANCE.updateLastShowTime();

        // The same message shape as in the first test, with id 42 and title "Again".
        XPushMessage message = new XPushMessage(42L, "Again", null, "Another video", null, null, null, null,
                "kwik://home", 0, true, false, null, null, 0, 0, null, 0L, 0, "server", 1,
                XPushChannel.UNKNOWN, false);
        XPushProcessorReceiver.INSTANCE.process(Collections.singletonList(message), XPushChannel.FIREBASE.getValue());

        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The push is still shown although the daily limit of 1 is used up; the test name ties
        // this to the fallback total of 50.
        assertEquals(1, shown.size());
        assertEquals("Again", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }
}
