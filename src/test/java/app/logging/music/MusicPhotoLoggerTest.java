/*
 * Checks that MusicPhotoLogger.logPhotosShow puts a shown photo's exposure tag into the logged
 * event. With the log service cleared, the event stays in LogManager's pending queue. The test
 * finds it there by event id, parses the show event's action string as a JSON StatPackage, and
 * compares the tag.
 */
package app.logging.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.PassBack;
import com.dalrario.kwik.model.Photo;
import com.dalrario.kwik.model.user.User;
import com.kuaishou.protobuf.log.nano.ClientLog;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.evmero.log.LogManager;
import app.net.retrofit.GsonProvider;
import app.stat.model.event.StatPackage;
import app.tag.FeedItem;

@RunWith(RobolectricTestRunner.class)
public class MusicPhotoLoggerTest {

    @Test
    public void shownPhotoCarriesTheFeedsExposureTag() {
        LogManager logManager = LogManager.getInstance();
        // With no log service the event waits in the queue, where the test reads it.
        logManager.service = null;
        // The feed item carries a user, a photo with an id, and a pass-back that holds the
        // exposure tag.
        FeedItem item = new FeedItem();
        item.feed = new Feed();
        item.feed.mUser = new User();
        item.feed.mPhoto = new Photo();
        item.feed.mPhoto.mId = "11";
        item.feed.mPassBack = new PassBack();
        item.feed.mPassBack.mExpTag = "1_a/2000_p0";
        MusicPhotoLogger.logPhotosShow(Collections.singletonList(item));
        // Logging is posted to LogManager's handler, so its looper is idled before the queue is
        // read.
        shadowOf(logManager.mainHandler.getLooper()).idle();

        // Pending entries are pairs whose first element is the event, and the event id picks out
        // the one logged here.
        ClientLog.ReportEvent event = logManager.pendingEvents.stream().map(p -> p.first)
                .filter(e -> "MUSIC_TAG_PHOTOS_SHOW".equals(e.eventId))
                .findFirst().orElse(null);
        assertNotNull(event);
        // The element's action field holds the photo package serialized as JSON, so Gson turns it
        // back into a StatPackage.
        StatPackage page = GsonProvider.GSON.fromJson(
                event.eventPackage.showEvent.elementPackage.action, StatPackage.class);
        // The tag passed in must come back unchanged on the first photo package.
        assertEquals("1_a/2000_p0", page.photoShowPackage.photoPackage[0].expTag);
    }
}
