/*
 * Opens the post privacy page from an in-memory Feed through createIntent and a full Robolectric
 * setup, with no server, and checks that its switches and rows follow the photo's fields. feed
 * builds a photo with comment status 0, duet status 1 and downloads on, and only the type changes
 * between tests: with type 1 all three switches are checked and the duet row shows, while with
 * type 2 the duet and download rows are hidden and the comment row stays.
 */
package com.dalrario.kwik.settings.feed.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.settings.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedPrivacySettingActivityTest {

    /**
     * The same settings for every test, so the only difference between them is the type; a comment
     * status of 0 is read by the page as comments allowed, which is why the comment switch is
     * checked.
     */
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
        // setup takes the page through create, start, resume and to visible, so its views are laid
        // out when read.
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
        // The comment row stays for the other type; only the duet and download rows depend on the
        // type.
        assertEquals(View.VISIBLE, page.findViewById(R.id.comment_privacy_view).getVisibility());
    }
}
