/*
 * Checks that a search page opened from an intent that already carries a tab and a keyword goes
 * straight to its result tabs and keeps the keyword in the history. The intent comes from the
 * search module's factory, the activity is driven only to start, and the main looper is flushed
 * before the fragment's switcher and the "search_page" history entries are read.
 */
package com.dalrario.kwik.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.util.SearchHistory;
import app.module.api.search.SearchModuleApi;
import g.m.d.search.FragmentSwitcherImpl;
import g.m.d.search.SearchFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aSearchOpenedWithAKeywordShowsTheResultTabsAndKeepsTheKeyword() {
        SearchIntentParams params = new SearchIntentParams();
        params.mTabId = "tag";
        params.mKeyword = "cats";
        params.mSource = "test";
        Intent intent = ModuleManager.getModule(SearchModuleApi.class).createSearchIntent(params);

        // driven up to start: resumed, the official-build check of the app start closes the page
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, intent).create().start().get();
        // Runs the work that create and start posted to the main thread, so the switch and the
        // history write are done before the checks read them.
        shadowOf(Looper.getMainLooper()).idle();

        SearchFragment search = page.searchFragment;
        // The switcher's currentTag names the fragment it shows.
        assertEquals("SearchResultTabFragment", ((FragmentSwitcherImpl) search.resultSwitcher).currentTag);
        assertTrue(SearchHistory.getEntries("search_page").contains("cats"));
    }
}
