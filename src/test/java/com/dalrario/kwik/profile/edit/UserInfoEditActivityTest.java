package com.dalrario.kwik.profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tab.AppContext;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {

    /** The signed-in user is held in memory across tests; later ones start signed out. */
    @After
    public void tearDown() {
        Me.getInstance().logout();
    }

    /** The profile's edit button opens the editor on the user's name; an emptied name is not saved. */
    @Test
    public void theEditorShowsTheNameAndRefusesAnEmptyOne() {
        // what the app start runs before any page opens (see SettingActivityTest)
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        new PreferenceInitModule().onApplicationAttachBaseContext(app);
        new AzerothInitModule().onApplicationCreate(app);
        new LogInitModule().onApplicationCreate(app);
        new DesignInitModule().onApplicationCreate(app);
        // the avatar is an image view that needs Fresco (see GuestProfileActivityTest)
        SoLoader.setInTestMode();
        Fresco.initialize(app);
        Me.getInstance().setServiceToken("token");
        Me.getInstance().setName("Ann");
        Me.getInstance().commitEdits();

        // as the profile's edit button opens it (EditProfileButtonPresenter)
        UserInfoEditActivity page = Robolectric.buildActivity(UserInfoEditActivity.class,
                UserInfoEditActivity.createIntent(false)).create().start().get();
        EditText nickname = page.findViewById(R.id.nickname);
        assertFalse(page.isFinishing());
        assertEquals("Ann", nickname.getText().toString());

        nickname.setText("");
        page.findViewById(R.id.right_btn).performClick();
        assertFalse(page.isFinishing());
        assertTrue(page.presenter.hasUnsavedChanges());
    }
}
