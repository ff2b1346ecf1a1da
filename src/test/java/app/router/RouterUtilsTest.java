/*
 * Checks that the router's host rotation for the pay-check group moves past a host whose request
 * failed, and wraps back round to the first host. A router gets a config with two hosts. An OkHttp
 * client then runs the router interceptor before a second interceptor that records each outgoing
 * host and throws, so every call fails. After two calls the test reads which hosts were hit, the
 * group's current host and its host list.
 */
package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalrario.router.RouterType;
import com.dalrario.router.interceptor.RouterInterceptor;

import app.net.config.HostUrls;
import app.net.config.IdcConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouterUtilsTest {

    @Test
    public void aFailedHostHandsTheNextRequestsToTheNextHost() throws Exception {
        RouterUtils router = new RouterUtils(RuntimeEnvironment.getApplication(), app.net.retrofit.NetworkServices.routerResolver, null);
        IdcConfig config = new IdcConfig();
        config.mHosts = new HostUrls();
        // the pay-check group, which no request of other tests uses while this one runs
        config.mHosts.mPayCheckUrls = Arrays.asList("a.test", "b.test");
        router.setIdcConfig(config);
        // The current host is the first of the list, given back with an https scheme.
        assertEquals("https://a.test", RouterUtils.getHost(RouterType.PAY_CHECK));

        List<String> hostsSent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new RouterInterceptor(() -> router))
                .addInterceptor(chain -> {
                    // Runs after the router interceptor, so it sees the host the router chose
                    // rather than the one written in the call's URL.
                    hostsSent.add(chain.request().url().host());
                    // Throwing here makes every call fail without touching any network.
                    throw new IOException("unreachable");
                })
                .build();
        for (int i = 0; i < 2; i++) {
            try {
                client.newCall(new Request.Builder().url("http://a.test/rest/n/feed").build()).execute();
                // execute must throw, since the recording interceptor always does; reaching fail
                // means the exception was swallowed.
                fail();
            } catch (IOException expected) {
            }
        }
        // The first call fails on a.test; the second, though made for a.test, goes to b.test, and
        // its failure brings the turn back round to a.test.
        assertEquals(Arrays.asList("a.test", "b.test"), hostsSent);
        assertEquals("https://a.test", RouterUtils.getHost(RouterType.PAY_CHECK));
        // Failures move the current host only; the configured list keeps its order.
        assertEquals(Arrays.asList("a.test", "b.test"), router.getHostsByType(RouterType.PAY_CHECK));
    }
}
