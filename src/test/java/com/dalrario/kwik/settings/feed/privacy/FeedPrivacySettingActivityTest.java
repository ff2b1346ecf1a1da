package com.dalrario.kwik.settings.feed.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.settings.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tab.AppContext;

@RunWith(RobolectricTestRunner.class)
public class FeedPrivacySettingActivityTest {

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

    private static Feed feed(int type) {
        Feed feed = new Feed();
        feed.mPhoto = new Photo();
        feed.mPhoto.mId = "42";
        feed.mPhoto.mType = type;
        feed.mPhoto.commentStatus = 0;
        feed.mPhoto.duetStatus = 1;
        feed.mPhoto.downloadStatus = true;
        return feed;
    }

    private static FeedPrivacySettingActivity open(Feed feed) {
        Intent intent = FeedPrivacySettingActivity.createIntent(RuntimeEnvironment.getApplication(), feed);
        return Robolectric.buildActivity(FeedPrivacySettingActivity.class, intent).setup().get();
    }

    @Test
    public void thePageShowsThePostsSettingsOnItsSwitches() {
        FeedPrivacySettingActivity page = open(feed(1));

        assertTrue(((SwitchCompat) page.findViewById(R.id.comment_privacy_switch)).isChecked());
        assertTrue(((SwitchCompat) page.findViewById(R.id.duet_privacy_switch)).isChecked());
        assertTrue(((SwitchCompat) page.findViewById(R.id.download_privacy_switch)).isChecked());
        assertEquals(View.VISIBLE, page.findViewById(R.id.duet_privacy_view).getVisibility());
    }

    @Test
    public void duetAndDownloadRowsHideForOtherPostTypes() {
        FeedPrivacySettingActivity page = open(feed(2));

        assertEquals(View.GONE, page.findViewById(R.id.duet_privacy_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.download_privacy_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.comment_privacy_view).getVisibility());
    }
}
