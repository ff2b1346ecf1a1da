package com.dalrario.kwik.atuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.dalrario.kwik.module.impl.atuser.AtUserParams;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.atuser.AtUserIntentFactory;
import app.tab.AppContext;

@RunWith(RobolectricTestRunner.class)
public class AtUserActivityTest {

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
    public void sharingToFriendsOpensThePickerWithNothingToSendYet() {
        // what share's MessageTarget.selectAtUsers builds
        AtUserParams params = new AtUserParams(1);
        params.mKeyword = "http://localhost/cover.jpg";
        Intent intent = ModuleManager.getModule(AtUserIntentFactory.class)
                .createAtUserIntent(RuntimeEnvironment.getApplication(), params);

        AtUserActivity page = Robolectric.buildActivity(AtUserActivity.class, intent).setup().get();

        assertEquals(View.GONE, page.findViewById(R.id.send_layout).getVisibility());
        TextView send = page.findViewById(R.id.done);
        assertEquals(page.getString(R.string.send) + "(0/10)", send.getText().toString());
        assertFalse(send.isEnabled());
    }
}
