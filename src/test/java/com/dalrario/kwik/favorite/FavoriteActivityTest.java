/*
 * Builds the favourites activity under Robolectric from the launcher's request intent, runs the
 * main looper, then reads each child of the tab strip as text. It checks that the six tab titles
 * come in a fixed order and that the view pager opened on the requested tab.
 */
package com.dalrario.kwik.favorite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xyz.library.inject.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.favorite.FavoriteTabFragment;
import app.intent.launcher.LauncherIntentFactory;

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    @Test
    public void favouritesOpenedForHashtagsShowAllTabsOnTheHashtagPage() {
        // tab type 2 is the hashtag tab, the third in the tab order
        Intent intent = ModuleManager.getModule(LauncherIntentFactory.class).createIntentForRequest(2);

        FavoriteActivity page = Robolectric.buildActivity(FavoriteActivity.class, intent).create().start().get();
        // Runs the tasks posted to the paused main looper during create and start, so the current
        // fragment and its tabs exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        FavoriteTabFragment tabs = (FavoriteTabFragment) page.currentFragment;
        List<String> titles = new ArrayList<>();
        // Every child of the tab container is cast to TextView; a child of another type would end
        // the test with a ClassCastException.
        for (int i = 0; i < tabs.tabStrip.tabsContainer.getChildCount(); i++) {
            titles.add(((TextView) tabs.tabStrip.tabsContainer.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Wish list", "Posts", "Hashtags", "Places", "Music", "Effects"), titles);
        // Index 2 is the third title in the list above, "Hashtags".
        assertEquals(2, tabs.viewPager.getCurrentItem());
    }
}
