package com.dalrario.kwik.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;


import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.profile.ProfileServerTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.favorite.FavoriteTabFragment;
import com.dalrario.kwik.model.Feed;
import ui.refresh.RefreshRecyclerFragment;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteServerTest {
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void setUp() {
        Pages.setUp();
    }

    /**
     * A post kept as a favourite from its detail page is on the Posts tab of the favourites page
     * that the user's own profile opens.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aFavouritePostShowsOnTheFavouritesPage() throws Exception {
        Pages.signIn("ann@example.com", "ann-secret");
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 2), PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        View page = pages.getLayoutManager().findViewByPosition(pages.getCurrentItem());
        page.findViewById(com.dalrario.kwik.detail.R.id.favorite_view).performClick();
        Pages.waitFor(() -> !server.store.favourites.isEmpty());
        assertTrue(Store.has(server.store.favourites, "1", server.store.posts.get(1).id));

        // the user's own profile, the launcher's Me tab: its favourites button, then the Posts tab
        HomeActivity home = ProfileServerTest.openMeTab();
        View button = home.findViewById(com.dalrario.kwik.profile.R.id.iv_favorite);
        assertTrue(button.isShown());
        FavoriteActivity favourites = Pages.tapToOpen(button, FavoriteActivity.class);
        FavoriteTabFragment tabs = (FavoriteTabFragment) favourites.currentFragment;
        Pages.waitFor(() -> tabs.getView() != null && tabs.getCurrentFragment() != null);
        tabs.viewPager.setCurrentItem(1);
        Pages.waitFor(() -> tabs.getCurrentFragment() != null && tabs.getCurrentFragment().getView() != null
                && tabs.getCurrentFragment() instanceof RefreshRecyclerFragment);
        RefreshRecyclerFragment<Feed> posts = (RefreshRecyclerFragment<Feed>) tabs.getCurrentFragment();
        Pages.waitFor(() -> posts.getAdapter2().getItemCount() > 0 && posts.getRecyclerView().getChildCount() > 0);
        assertEquals(1, posts.getAdapter2().getItemCount());
        assertEquals("Sunday soup", posts.getAdapter2().getItem(0).mPhoto.desc);
    }
}
