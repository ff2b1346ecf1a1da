/*
 * Builds the friend picker's intent through the module's intent factory, the way the share flow
 * does, starts the picker under Robolectric, and checks its first state: with nobody chosen the
 * send bar is hidden and the Done button is disabled with a zero count.
 */
package com.dalrario.kwik.atuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrario.kwik.module.impl.atuser.AtUserParams;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.atuser.AtUserIntentFactory;

@RunWith(RobolectricTestRunner.class)
public class AtUserActivityTest {

    @Test
    public void sharingToFriendsOpensThePickerWithNothingToSendYet() {
        // what share's MessageTarget.selectAtUsers builds
        AtUserParams params = new AtUserParams(1);
        // A picture URL is set as the keyword, as the share flow passes one. The test only needs
        // the intent built from it to open the picker.
        params.mKeyword = "http://localhost/cover.jpg";
        Intent intent = ModuleManager.getModule(AtUserIntentFactory.class)
                .createAtUserIntent(RuntimeEnvironment.getApplication(), params);

        // setup() takes the activity through create, start and resume, so the views below are laid
        // out and bound before they are read.
        AtUserActivity page = Robolectric.buildActivity(AtUserActivity.class, intent).setup().get();

        assertEquals(View.GONE, page.findViewById(R.id.send_layout).getVisibility());
        TextView send = page.findViewById(R.id.done);
        // With no friend chosen the label is the Send string followed by "(0/10)". Picking someone
        // would change the count and fail this check.
        assertEquals(page.getString(R.string.send) + "(0/10)", send.getText().toString());
        assertFalse(send.isEnabled());
    }
}
