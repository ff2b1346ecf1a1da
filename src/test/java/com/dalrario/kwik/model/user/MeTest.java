/*
 * Checks that the signed-in user's details outlive the Me instance that stored them: a fresh Me
 * reads back the id, name and login state. After logout, a fresh Me is no longer logged in. A
 * second test pins the rule that isSameUser needs equal, non-empty ids on both sides.
 */
package com.dalrario.kwik.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.user.util.UserIdKt;
import app.user.util.UserPropertiesKt;
import app.util2.AppContext;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
    @Before
    public void setUp() {
        // Runs before every test, so each test starts with the Robolectric application as the app
        // context.
        AppContext.setApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedInUserIsStoredAndSignOutForgetsIt() {
        User user = new User();
        UserPropertiesKt.setId(user, "42");
        UserPropertiesKt.setName(user, "Ann");
        Me me = new Me();
        // The token is set before updateFromUser copies the user's id and name.
        me.setServiceToken("token");
        me.updateFromUser(user);

        // This is a separate instance from me, so the values it reports must have been stored
        // outside the first object.
        Me restored = new Me();
        assertEquals("42", restored.getUserId());
        assertEquals("Ann", restored.getName());
        assertTrue(restored.isLoggedIn());
        assertTrue(UserIdKt.isSameUser(restored, user));

        // Logging out through the original instance must also clear what later instances read.
        me.logout();
        assertFalse(new Me().isLoggedIn());
    }

    @Test
    public void usersAreTheSameOnlyWithOneNonEmptyId() {
        User first = new User();
        User second = new User();
        UserPropertiesKt.setId(first, "7");
        // An id on only one side is not enough to count as the same user.
        assertFalse(UserIdKt.isSameUser(first, second));
        UserPropertiesKt.setId(second, "7");
        assertTrue(UserIdKt.isSameUser(first, second));
        UserPropertiesKt.setId(first, "");
        UserPropertiesKt.setId(second, "");
        // Equal but empty ids still mean different users, so two blank users never match.
        assertFalse(UserIdKt.isSameUser(first, second));
    }
}
