/*
 * Parses feed-page JSON replies with the shared Gson instance and checks what each resulting Feed
 * carries. The page-level llsid, type and recoRequestId are expected to be copied into every
 * feed's pass-back data. A second reply checks the fallbacks when these are absent or malformed.
 */
package com.dalrario.kwik.model.response;

import static org.junit.Assert.assertEquals;

import app.base.main.feed.util.FeedUtils;
import app.net.retrofit.GsonProvider;

import com.dalrario.kwik.model.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedResponseTest {

    @Test
    public void feedPageReplyStampsItsTrackingOnEveryFeed() {
        // The page-level llsid, type and recoRequestId sit beside the feeds array, not inside the
        // feed, and the feed's own pass_back starts empty.
        String json = "{\"feeds\":[{\"type\":1,\"pass_back\":{},"
                + "\"photo\":{\"video\":{\"width\":540,\"height\":960}}}],"
                + "\"llsid\":\"1234\",\"type\":\"7\",\"recoRequestId\":\"r-1\"}";

        FeedResponse response = GsonProvider.GSON.fromJson(json, FeedResponse.class);

        Feed feed = response.getItems().get(0);
        assertEquals("1234", FeedUtils.getPassBackId(feed));
        assertEquals(7, feed.mPassBack.recommendType);
        assertEquals("r-1", feed.mPassBack.recoRequestId);
        // The aspect ratio is height over width: 960 / 540 ≈ 1.7778, checked to within 1e-4.
        assertEquals(960f / 540f, FeedUtils.getVideoAspectRatio(feed), 1e-4f);
    }

    @Test
    public void photosKeyNonNumericTypeAndMissingLlsidFallBack() {
        // The list comes under "photos" rather than "feeds", the type "hot" is not a number, and
        // there is no llsid.
        String json = "{\"photos\":[{\"type\":1,\"pass_back\":{}}],\"type\":\"hot\"}";

        FeedResponse response = GsonProvider.GSON.fromJson(json, FeedResponse.class);

        Feed feed = response.getItems().get(0);
        // With no llsid, the pass-back id is an empty string, and the non-numeric type leaves
        // recommendType at 0.
        assertEquals("", FeedUtils.getPassBackId(feed));
        assertEquals(0, feed.mPassBack.recommendType);
    }
}
