/*
 * Opens the follow activity from FollowModuleImpl's intent for a given follow type and referer,
 * then inspects which list fragment FollowFragment placed in its container and the title it shows.
 * Type 1 yields the following list, carrying the referer as its user id. Type 2 yields the fans
 * list, which the second test uses to stand for every other type.
 */
package com.dalrario.kwik.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.follow.FollowIntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.follow.FollowFragment;
import app.follow.FollowModuleImpl;
import app.follow.list.FansListFragment;
import app.follow.list.FollowerListFragment;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    /**
     * setup() drives the activity through create, start, resume and visible, so the fragment's
     * view and its child fragment are in place when the tests read them.
     */
    private static FollowFragment open(int followType) {
        FollowIntentParams params = new FollowIntentParams();
        params.mFollowType = followType;
        // The following-list test expects this same value back as the list fragment's userId.
        params.mReferer = "1001";
        Intent intent = new FollowModuleImpl().createFollowIntent(params);
        FollowActivity page = Robolectric.buildActivity(FollowActivity.class, intent).setup().get();
        return (FollowFragment) page.getCurrentFragment();
    }

    @Test
    public void followTypeOneOpensTheFollowingList() {
        FollowFragment page = open(1);

        Fragment list = page.getChildFragmentManager().findFragmentById(R.id.follow_container);
        assertTrue(list instanceof FollowerListFragment);
        assertEquals("1001", ((FollowerListFragment) list).userId);
        assertEquals(page.getString(R.string.following), ((TextView) page.getView().findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void otherFollowTypesOpenTheFansList() {
        FollowFragment page = open(2);

        Fragment list = page.getChildFragmentManager().findFragmentById(R.id.follow_container);
        assertTrue(list instanceof FansListFragment);
        assertEquals(page.getString(R.string.fans), ((TextView) page.getView().findViewById(R.id.title_tv)).getText().toString());
    }
}
