/*
 * Checks that LoginEntryActivity, built from LoginServiceImpl's login intent and run through
 * setup(), hosts a LoginFragment in its login fragment container.
 */
package com.dalrario.kwik.login;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.login.LoginFragment;
import app.login.LoginServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The login screen opens from the login module's intent and shows the login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginEntryActivityTest {

    @Test
    public void loginIntentOpensTheLoginPage() {
        Intent intent = new LoginServiceImpl().createLoginIntent("PROFILE", "title");
        ActivityController<LoginEntryActivity> controller =
                Robolectric.buildActivity(LoginEntryActivity.class, intent).setup();
        // The fragment is found only once the activity's creation has added it, which setup() has
        // run by this line.
        Fragment page = controller.get().getSupportFragmentManager().findFragmentById(R.id.login_fragment_container);
        assertTrue(page instanceof LoginFragment);
    }
}
