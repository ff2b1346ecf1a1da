/*
 * Starts HomeActivity with Robolectric's default intent. It checks that the fragment tagged "home"
 * is a HomeMainFragment, that getPageInfo returns it, and that only the home tab layout is
 * selected.
 */
package com.dalrario.kwik.homepage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.home.feed.HomeMainFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void theHomeScreenOpensOnTheHomeTab() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        HomeMainFragment home = (HomeMainFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        assertNotNull(home);
        // assertSame compares identity, so getPageInfo must return this very fragment instance.
        assertSame(home, activity.getPageInfo());
        assertTrue(activity.findViewById(R.id.home_layout).isSelected());
        assertFalse(activity.findViewById(R.id.me_layout).isSelected());
    }
}
