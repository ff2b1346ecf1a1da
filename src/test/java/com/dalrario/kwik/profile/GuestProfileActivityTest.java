/*
 * Builds the guest-profile intent for a user with id "42" and name "Ann". It drives that profile
 * page through create and start only, and checks that its title view shows the name.
 */
package com.dalrario.kwik.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dalrario.kwik.model.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.profile.GuestProfileModule;
import app.user.util.UserPropertiesKt;

@RunWith(RobolectricTestRunner.class)
public class GuestProfileActivityTest {

    @Test
    public void anotherUsersProfileShowsTheirNameInTheTitle() {
        User user = new User();
        UserPropertiesKt.setId(user, "42");
        UserPropertiesKt.setName(user, "Ann");
        Intent intent = new GuestProfileModule().createGuestProfileIntent(user);

        // The page is never resumed, so the name must already be in the title once start has run.
        GuestProfileActivity page = Robolectric.buildActivity(GuestProfileActivity.class, intent).create().start().get();

        assertEquals("Ann", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }
}
