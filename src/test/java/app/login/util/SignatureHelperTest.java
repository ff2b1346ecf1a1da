/*
 * Checks that SignatureHelper.addSignature adds a "raw" string and a Base64 "secret" signature to
 * the params map. The signature must verify against "raw" with the key pair's public key under
 * KeyPairProvider's algorithm, and must fail once "raw" is changed.
 */
package app.login.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import app.page.KeyPairProvider;
import app.util2.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignatureHelperTest {
    @Before
    public void setUp() {
        // AppContext is given the Robolectric application before each test, ahead of fetching the
        // key pair.
        AppContext.setApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signedLoginParamsVerifyWithTheDevicePublicKey() throws Exception {
        // blockingFirst blocks until the provider emits its first key pair.
        KeyPair pair = KeyPairProvider.getKeyPair().blockingFirst();
        Map<String, String> params = new HashMap<>();
        SignatureHelper.addSignature(params, pair);

        Signature verifier = Signature.getInstance(KeyPairProvider.SIGNATURE_ALGORITHM);
        verifier.initVerify(pair.getPublic());
        verifier.update(params.get("raw").getBytes(StandardCharsets.UTF_8));
        // NO_WRAP decodes the signature as a single Base64 string without line breaks.
        assertTrue(verifier.verify(Base64.decode(params.get("secret"), Base64.NO_WRAP)));

        // initVerify resets the verifier, so the changed text is checked on its own.
        verifier.initVerify(pair.getPublic());
        // Appending one character to "raw" must make the same signature fail.
        verifier.update((params.get("raw") + "1").getBytes(StandardCharsets.UTF_8));
        assertFalse(verifier.verify(Base64.decode(params.get("secret"), Base64.NO_WRAP)));
    }
}
