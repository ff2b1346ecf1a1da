package com.dalrario.kwik.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dalrario.kwik.model.user.User;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.profile.GuestProfileModule;
import app.user.util.UserPropertiesKt;

@RunWith(RobolectricTestRunner.class)
public class GuestProfileActivityTest {

    @Test
    public void anotherUsersProfileShowsTheirNameInTheTitle() {
        // the profile header's image views need Fresco (see CommentListAdapterTest)
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        User user = new User();
        UserPropertiesKt.setId(user, "42");
        UserPropertiesKt.setName(user, "Ann");
        Intent intent = new GuestProfileModule().createGuestProfileIntent(user);

        GuestProfileActivity page = Robolectric.buildActivity(GuestProfileActivity.class, intent).create().start().get();

        assertEquals("Ann", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
    }
}
