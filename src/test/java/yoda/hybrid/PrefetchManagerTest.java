/*
 * Checks the record of used prefetch events per hybrid package version. The manager singleton is
 * initialised and given usages, then shouldPrefetch is asked about an event, its info, a package
 * and a version.
 */
package yoda.hybrid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.yoda.model.PrefetchInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrefetchManagerTest {

    @Test
    public void anEventUsedByAPackageVersionIsNotPrefetchedAgainUntilANewVersion() {
        Application app = RuntimeEnvironment.getApplication();
        PrefetchManager manager = PrefetchManager.getInstance();
        manager.init(app, false);
        manager.saveUsedConfigs(Arrays.asList(new PrefetchUsage("hyA", 2, "open"), new PrefetchUsage("hyA", 2, "scroll")));

        // open and scroll, used at version 2, are refused there; share, not yet used, is allowed.
        assertFalse(HybridPrefetcher.shouldPrefetch("open", info("open"), "hyA", 2));
        assertFalse(HybridPrefetcher.shouldPrefetch("scroll", info("scroll"), "hyA", 2));
        assertTrue(HybridPrefetcher.shouldPrefetch("share", info("share"), "hyA", 2));
        // a newer package version prefetches again
        assertTrue(HybridPrefetcher.shouldPrefetch("open", info("open"), "hyA", 3));
        // an info prefetches only for its own events
        assertFalse(HybridPrefetcher.shouldPrefetch("share", info("open"), "hyB", 1));

        // a usage of another version starts the package's list over
        manager.saveUsedConfigs(Collections.singletonList(new PrefetchUsage("hyA", 3, "share")));
        // After the version 3 usage, open at version 3 is allowed again, while share, just used,
        // is refused.
        assertTrue(HybridPrefetcher.shouldPrefetch("open", info("open"), "hyA", 3));
        assertFalse(HybridPrefetcher.shouldPrefetch("share", info("share"), "hyA", 3));
    }

    /**
     * Only the event is set on the info; the checks compare it with the event asked about.
     */
    private static PrefetchInfo info(String event) {
        PrefetchInfo info = new PrefetchInfo();
        info.mEvent = event;
        return info;
    }
}
