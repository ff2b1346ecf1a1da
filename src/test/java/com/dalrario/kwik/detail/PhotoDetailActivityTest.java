/*
 * Checks that PhotoDetailActivity, started from the intent that PhotoDetailIntentFactory builds
 * out of a PhotoParams, holds that same params object and shows a PhotoDetailFragment in its
 * detail container.
 */
package com.dalrario.kwik.detail;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalrario.kwik.model.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.detail.photo.PhotoDetailFragment;
import app.detail.photo.PhotoDetailIntentFactory;
import app.feed.listener.PhotoParams;

@RunWith(RobolectricTestRunner.class)
public class PhotoDetailActivityTest {

    @Test
    public void cachedParamsOpenTheDetailFragment() {
        PhotoParams params = new PhotoParams.Builder(0).setPhotoId("1").setFeed(new Feed()).build();
        Intent intent = new PhotoDetailIntentFactory().createDetailIntent(params);

        // The activity is taken only through create and start, and the checks below hold at that
        // point.
        PhotoDetailActivity page = Robolectric.buildActivity(PhotoDetailActivity.class, intent).create().start().get();

        // assertSame, not assertEquals: the activity must keep the very instance that was handed
        // to the factory, not a rebuilt copy.
        assertSame(params, page.argHolder);
        // The check is on the fragment in R.id.photo_detail_container, not on any fragment the
        // manager holds.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.photo_detail_container) instanceof PhotoDetailFragment);
    }
}
