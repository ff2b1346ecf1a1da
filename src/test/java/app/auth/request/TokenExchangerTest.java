/*
 * Subscribes the test instance to the default EventBus around each test, so the LoginResult events
 * posted during a call are collected in a list that the test reads afterwards.
 */
package app.auth.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.login.model2.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A token flow with nothing to exchange posts a failed login result at once. */
@RunWith(RobolectricTestRunner.class)
public class TokenExchangerTest {
    private final List<LoginResult> results = new ArrayList<>();

    @Subscribe
    public void onEvent(LoginResult result) {
        results.add(result);
    }

    @Before
    public void register() {
        // The test checks the results right after startTokenFlow returns, so the subscriber has to
        // be registered before the call.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // The default bus is shared by every test in the JVM, so this instance must not stay
        // registered on it.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void noProviderPostsFailedResult() {
        assertNull(TokenExchanger.startTokenFlow(null, null));

        assertEquals(1, results.size());
        // A null account is what marks this result as failed.
        assertNull(results.get(0).getAccount());
    }
}
