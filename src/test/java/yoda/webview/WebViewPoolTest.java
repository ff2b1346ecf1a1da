/*
 * Checks under Robolectric that WebViewPool hands a recycled view out again only once the bridge
 * config's preload flag is on, and marks that view as reused. The config is registered before the
 * pool is first used, and the same config object is changed in place partway through.
 */
package yoda.webview;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.YodaWebView;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewPoolTest {

    @Test
    public void aRecycledWebViewIsHandedOutAgainOnlyWhilePreloadIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        BridgeInitConfig config = new BridgeInitConfig.Builder(app).build();
        YodaBridge.get().initConfig(app, config);
        Activity page = Robolectric.buildActivity(Activity.class).get();
        WebViewPool pool = new WebViewPool();

        YodaBaseWebView first = pool.acquireFromActivity(page);
        assertTrue(first instanceof YodaWebView);
        assertFalse(first.getLoadEventLogger().mReused);
        pool.recycleWebView(first);

        // the server's config has not turned preload on: a new view
        assertNotSame(first, pool.acquireFromActivity(page));

        // Nothing else changes between the two acquires, so the flag alone decides whether the
        // recycled view is returned; the test relies on the pool reading the flag at each acquire.
        config.setPreloadWebViewEnable(true);
        YodaBaseWebView again = pool.acquireFromActivity(page);
        assertSame(first, again);
        assertTrue(again.getLoadEventLogger().mReused);
        // Only the key's presence is checked, not the time recorded under it.
        assertTrue(again.getTimeDataRecordMap().containsKey("beforeViewConstructorBeCalled"));
    }
}
