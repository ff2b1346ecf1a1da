/*
 * Tests the notices page built from the notice bridge's intent. Its counters follow the shared
 * badge manager, both when the page is first shown and when the badge changes while the page is
 * open. Opened as from a push, it removes shown notifications and their kept tags. The badge
 * manager is one instance for the whole run, so tearDown empties its badges after each test.
 */
package com.dalrario.kwik.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.kwai.xyz.notice.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.badge.BadgeInfo;
import app.core.badge.BadgeManager;
import app.im.kit.NotificationHelper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @After
    public void tearDown() {
        // The badge manager outlives each test, so clearing its map keeps one test's counts from
        // showing in the next.
        BadgeManager.getInstance().badges.clear();
    }

    @Test
    public void theNoticePageShowsTheUnseenCountOfEachKind() {
        // The page reads the counts that exist when it is created: with this info the comments
        // counter reads "2" and the followers counter is hidden.
        BadgeManager.getInstance().update(new BadgeInfo(3, 2));
        Intent intent = new NoticeModuleBridgeImp().buildNoticePageIntent(RuntimeEnvironment.getApplication(), false);
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();

        TextView comments = activity.findViewById(R.id.notice_comments_count);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals("2", comments.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.notice_followers_count).getVisibility());

        // a new follower while the page is shown
        BadgeManager.getInstance().update(new BadgeInfo(1, 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notice_followers_count).getVisibility());
    }

    @Test
    public void openedFromAPushItClearsTheMessageNotifications() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 7 and a tag entry under the same key stand for a shown message push;
        // both must be gone once the page opens from a push.
        manager.notify(7, new Notification());
        NotificationHelper.notificationTags.put(7, "1");

        // True as the last argument is the from-push case, unlike the false of the first test.
        Intent intent = new NoticeModuleBridgeImp().buildNoticePageIntent(context, true);
        // setup() takes the page through create, start, resume and visible, so its opening work
        // has run before the checks.
        Robolectric.buildActivity(NoticeActivity.class, intent).setup();

        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(NotificationHelper.notificationTags.isEmpty());
    }
}
