/*
 * Tests PageStateStore's lookup of a saved page list. The bundle's "state" string picks which
 * stored state is checked. The store is static, so its states outlive a test unless cleared.
 */
package home.tab.state;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageStateStoreTest {
    /**
     * Clearing after each test keeps one test's stored states from showing up in the next.
     */
    @After
    public void clear() {
        PageStateStore.clearStates();
    }

    @Test
    public void savedPageListIsFoundOnlyUnderTheKeyTheBundleNames() {
        Bundle saved = new Bundle();
        saved.putString("state", "hot");
        // The bundle already names "hot", but nothing is stored under it yet, so the answer is
        // false.
        assertFalse(PageStateStore.hasPageList(saved, "hot"));

        PageStateStore.createState("hot").put("pageList", new Object());
        assertTrue(PageStateStore.hasPageList(saved, "hot"));
        assertFalse(PageStateStore.hasPageList(saved, "following"));
        // A null bundle gives false even when "hot" holds a page list.
        assertFalse(PageStateStore.hasPageList(null, "hot"));

        PageStateStore.clearStates();
        assertFalse(PageStateStore.hasPageList(saved, "hot"));
    }
}
