package com.dalrario.kwik.login;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.login.LoginFragment;
import app.login.LoginServiceImpl;
import app.tab.AppContext;

import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The login screen opens from the login module's intent and shows the login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginEntryActivityTest {

    @Before
    public void setUp() {
        // what the app start runs before any page opens (as in FeedPrivacySettingActivityTest)
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        new PreferenceInitModule().onApplicationAttachBaseContext(app);
        new AzerothInitModule().onApplicationCreate(app);
        new LogInitModule().onApplicationCreate(app);
        new DesignInitModule().onApplicationCreate(app);
    }

    @Test
    public void loginIntentOpensTheLoginPage() {
        Intent intent = new LoginServiceImpl().createLoginIntent("PROFILE", "title");
        ActivityController<LoginEntryActivity> controller =
                Robolectric.buildActivity(LoginEntryActivity.class, intent).setup();
        Fragment page = controller.get().getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
        assertTrue(page instanceof LoginFragment);
    }
}
