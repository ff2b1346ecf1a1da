package com.dalrario.kwik.profile.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.profile.GuestProfileActivity;
import com.dalrario.kwik.profile.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.profile.GuestProfileModule;
import app.tab.AppContext;
import app.user.util.UserPropertiesKt;

@RunWith(RobolectricTestRunner.class)
public class AvatarActivityTest {

    @Before
    public void setUp() {
        // what the app start runs before any page opens (see FollowActivityTest)
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        new PreferenceInitModule().onApplicationAttachBaseContext(app);
        new AzerothInitModule().onApplicationCreate(app);
        new LogInitModule().onApplicationCreate(app);
        new DesignInitModule().onApplicationCreate(app);
        // the pages' image views need Fresco (see GuestProfileActivityTest)
        SoLoader.setInTestMode();
        Fresco.initialize(app);
    }

    @Test
    public void tappingAnotherUsersAvatarShowsItWithoutTheChangeButton() {
        User user = new User();
        // someone other than whoever an earlier test left in the Me singleton
        UserPropertiesKt.setId(user, "9" + Me.getInstance().getUserId());
        UserPropertiesKt.setName(user, "Ann");
        GuestProfileActivity profile = Robolectric.buildActivity(GuestProfileActivity.class,
                new GuestProfileModule().createGuestProfileIntent(user)).create().start().get();

        profile.findViewById(R.id.iv_avatar).performClick();

        Intent opened = shadowOf(profile).getNextStartedActivity();
        assertEquals(AvatarActivity.class.getName(), opened.getComponent().getClassName());
        // not resumed: on resume the app's signature check closes every page of this unofficial build
        AvatarActivity page = Robolectric.buildActivity(AvatarActivity.class, opened).create().start().get();
        assertFalse(page.isFinishing());
        assertEquals(View.VISIBLE, page.findViewById(R.id.avatar_view).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.change_button).getVisibility());
    }
}
