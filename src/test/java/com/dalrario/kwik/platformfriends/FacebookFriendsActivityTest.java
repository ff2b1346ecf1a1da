package com.dalrario.kwik.platformfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.login.sso.FacebookSSOActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.media.util.RecommendDataProvider;

@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsActivityTest {

    /**
     * The Facebook row of the find-friends list opens the Facebook friends page; with no Facebook
     * sign-in that may read the friends list, the page first opens the Facebook sign-in asking for
     * that permission, and a cancelled sign-in closes the page.
     */
    @Test
    public void withoutAFacebookSignInThePageAsksForOneAndClosesWhenItIsCancelled() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        RecommendDataProvider.getItems().get(1).bindView(new View(host));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FacebookFriendsActivity.class.getName(), opened.getComponent().getClassName());

        FacebookFriendsActivity page = Robolectric.buildActivity(FacebookFriendsActivity.class, opened)
                .create().start().get(); // not resumed: the official check closes resumed pages of this build
        ShadowActivity.IntentForResult signIn = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(FacebookSSOActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertTrue(signIn.intent.getBooleanExtra(FacebookSSOActivity.EXTRA_FRIENDS_PERMISSION, false));

        assertFalse(page.isFinishing());
        shadowOf(page).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
    }
}
