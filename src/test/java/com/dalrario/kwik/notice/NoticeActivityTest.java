package com.dalrario.kwik.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.kwai.xyz.notice.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.badge.BadgeInfo;
import app.core.badge.BadgeManager;
import app.im.kit.NotificationHelper;
import app.tab.AppContext;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Before
    public void setUp() {
        // what the app start runs before any page opens (see WebViewActivityTest)
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        new PreferenceInitModule().onApplicationAttachBaseContext(app);
        new AzerothInitModule().onApplicationCreate(app);
        new LogInitModule().onApplicationCreate(app);
        new DesignInitModule().onApplicationCreate(app);
    }

    @After
    public void tearDown() {
        BadgeManager.getInstance().badges.clear();
    }

    @Test
    public void theNoticePageShowsTheUnseenCountOfEachKind() {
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
        manager.notify(7, new Notification());
        NotificationHelper.notificationTags.put(7, "1");

        Intent intent = new NoticeModuleBridgeImp().buildNoticePageIntent(context, true);
        Robolectric.buildActivity(NoticeActivity.class, intent).setup();

        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        assertTrue(NotificationHelper.notificationTags.isEmpty());
    }
}
