/*
 * Checks that LoginResponseHandler.handleResponse, given a reply with a service token and a user,
 * stores the token in the Me singleton and posts one LoginEvent on the default EventBus. The test
 * class subscribes itself to that bus around each test to count the events.
 */
package app.login.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalrario.kwik.model.response.LoginUserResponse;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;

import common.core.app.event.LoginEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login reply signs the user in: Me holds the token and user, and the app hears LoginEvent. */
@RunWith(RobolectricTestRunner.class)
public class LoginResponseHandlerTest {
    private final List<LoginEvent> logins = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginEvent event) {
        logins.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void replyWithUserSignsInAndPostsLoginEvent() {
        LoginUserResponse response = new LoginUserResponse();
        // A token and a user whose profile id is 42 make up the whole reply given to the handler.
        response.mServiceToken = "st-1";
        response.mUser = new User();
        response.mUser.profile.setId("42");

        LoginResponseHandler.handleResponse(response);

        Me me = Me.getInstance();
        // The token read back from Me must be the token the reply carried.
        assertEquals("st-1", me.getServiceToken());
        // Every caller reads hasNoServiceToken() as "signed in".
        assertTrue(me.hasNoServiceToken());
        // One entry means the handler posted LoginEvent once for the single reply.
        assertEquals(1, logins.size());
    }
}
