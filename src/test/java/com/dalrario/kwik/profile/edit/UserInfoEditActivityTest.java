package com.dalrario.kwik.profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.profile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
