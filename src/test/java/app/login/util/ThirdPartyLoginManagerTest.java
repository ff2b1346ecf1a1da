/*
 * Verifies that ThirdPartyLoginManager.onLoginSuccess, given a login reply built with no fields
 * set, reports the outcome to the caller's LoginCallback as an error and calls no other callback
 * method.
 */
package app.login.util;

import static org.junit.Assert.assertEquals;

import com.dalrario.kwik.model.response.LoginUserResponse;

import g.m.d.f1.loginlistener.LoginCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The third-party login's caller hears how the server's login reply ended. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginManagerTest {
    @Test
    public void replyWithoutUserIsReportedAsFailure() {
        // Each callback method appends its own tag, so the list records which methods ran and in
        // what order; the exact one-element list shows that onStart and onSuccess were never
        // called.
        List<String> calls = new ArrayList<>();
        LoginCallback callback = new LoginCallback() {
            @Override public void onCancel(String message) { calls.add("cancel"); }
            @Override public void onError(Throwable error) { calls.add("error"); }
            @Override public void onStart() { calls.add("start"); }
            @Override public void onSuccess() { calls.add("success"); }
        };

        ThirdPartyLoginManager.onLoginSuccess(new LoginUserResponse(), callback);

        assertEquals(List.of("error"), calls);
    }
}
