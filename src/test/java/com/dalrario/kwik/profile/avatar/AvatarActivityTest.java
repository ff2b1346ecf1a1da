/*
 * Checks under Robolectric that clicking the avatar on a guest profile opens AvatarActivity in
 * view-only form. The test builds the profile page from an intent made for a new User, clicks the
 * avatar, and then builds AvatarActivity from the same intent that the click recorded.
 */
package com.dalrario.kwik.profile.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.profile.GuestProfileActivity;
import com.dalrario.kwik.profile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.profile.GuestProfileModule;
import app.user.util.UserPropertiesKt;

@RunWith(RobolectricTestRunner.class)
public class AvatarActivityTest {

    @Test
    public void tappingAnotherUsersAvatarShowsItWithoutTheChangeButton() {
        User user = new User();
        // someone other than whoever an earlier test left in the Me singleton
        UserPropertiesKt.setId(user, "9" + Me.getInstance().getUserId());
        UserPropertiesKt.setName(user, "Ann");
        GuestProfileActivity profile = Robolectric.buildActivity(GuestProfileActivity.class,
                new GuestProfileModule().createGuestProfileIntent(user)).create().start().get();

        profile.findViewById(R.id.iv_avatar).performClick();

        // Robolectric records started activities instead of launching them; this returns the
        // click's intent, or null if none was started, which would make the next line throw.
        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(AvatarActivity.class.getName(), opened.getComponent().getClassName());
        // not resumed: on resume the app's signature check closes every page of this unofficial build
        AvatarActivity page = Robolectric.buildActivity(AvatarActivity.class, opened).create().start().get();
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.avatar_view).getVisibility());
        // The assertion expects INVISIBLE, not GONE, so the button keeps its layout space but
        // stays hidden for someone other than Me.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.change_button).getVisibility());
    }
}
