package com.dalrario.kwik.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.shop.ShopFragment;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.profile.ProfileServerTest;
import com.dalrario.kwik.tag.elrerix.ElreRixTagActivity;
import com.dalrario.kwik.tag.hashtag.HashTagActivity;
import com.dalrario.kwik.tag.location.LocationTagActivity;
import com.dalrario.widget.textview.CustomFastTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.common.ui.ResourceUtils;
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

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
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

    /**
     * A hashtag, a place and an effect that a post carries, each kept by a finger on its page's
     * favourite icon, are listed on their tabs of the favourites page with their names and counts;
     * a finger on the effect's row opens its page, the icon on, and taken back there it leaves the tab.
     */
    @Test
    public void aHashtagAPlaceAndAnEffectKeptOnTheirPagesAreListedOnTheirTabs() throws Exception {
        synchronized (server.store) {
            Store.Post post = server.store.posts.get(0);
            post.caption = "Morning by the river #river";
            post.place = "Old Town Market";
            post.magic = "Sparkle Eyes";
        }
        Pages.signIn("ann@example.com", "ann-secret");
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 3), PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        View page = pages.getLayoutManager().findViewByPosition(pages.getCurrentItem());
        View place = page.findViewById(com.dalrario.kwik.detail.R.id.location_btn_view);
        Pages.waitFor(place::isShown);
        finger(place);
        keep(Pages.open(page, LocationTagActivity.class));
        page.findViewById(com.dalrario.kwik.detail.R.id.description_view).performClick();
        Pages.run(1000);
        finger(page.findViewById(com.dalrario.kwik.detail.R.id.feed_desc_view), "#river");
        keep(Pages.open(page, HashTagActivity.class));
        finger(page.findViewById(com.dalrario.kwik.detail.R.id.rich_media_name_view1));
        keep(Pages.open(page, ElreRixTagActivity.class));

        assertTrue(Pages.shows(tab(R.string.tab_name_hashtag, "#river").getView(), ResourceUtils.getString(R.string.view_number, "0")));
        assertTrue(Pages.shows(tab(R.string.tab_name_location, "Old Town Market").getView(), ResourceUtils.getString(R.string.tag_result_number, "2")));
        RefreshRecyclerFragment<?> effects = tab(R.string.tab_name_face_magic, "Sparkle Eyes");
        assertTrue(Pages.shows(effects.getView(), ResourceUtils.getString(R.string.tag_result_number, "1")));
        finger(effects.getRecyclerView().getChildAt(0));
        View icon = Pages.open(effects.getView(), ElreRixTagActivity.class).findViewById(R.id.favorite_view);
        Pages.waitFor(icon::isSelected);
        assertTrue(icon.isSelected());
        finger(icon);
        Pages.waitFor(() -> !icon.isSelected());
        tab(R.string.tab_name_face_magic, ResourceUtils.getString(R.string.face_magic_empty_tips));
    }

    /**
     * The seed's "Sunday soup" shows its products: a finger on its detail page's shop button lists
     * them with their names and prices, a finger on one's favourite keeps it, back closes the sheet,
     * and the Wish list tab
     * lists it with its favourite on, a finger on which takes it back.
     */
    @Test
    public void aPostsProductKeptFromItsShopIsOnTheWishList() throws Exception {
        Pages.signIn("ann@example.com", "ann-secret");
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 2), PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        View shop = pages.getLayoutManager().findViewByPosition(pages.getCurrentItem()).findViewById(com.dalrario.kwik.detail.R.id.shop_btn_view);
        Pages.waitFor(shop::isShown);
        finger(shop);
        Pages.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShopFragment));
        ShopFragment sheet = (ShopFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopFragment).findFirst().get();
        View products = sheet.getDialog().getWindow().getDecorView();
        Pages.waitFor(() -> Pages.shows(products, "Cast-iron soup pot"));
        for (String text : new String[] {"$29.00", "$39.00", "Wooden ladle", "$6.50"}) {
            assertTrue(text, Pages.shows(products, text));
        }
        RecyclerView list = products.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        finger(list.getChildAt(0).findViewById(com.dalrario.kwik.detail.R.id.product_like));
        Pages.waitFor(() -> !server.store.favourites.isEmpty());
        // back closes the sheet
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            products.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        Pages.waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ShopFragment));

        View toggle = tab(R.string.tab_name_wishlist, "Cast-iron soup pot").getRecyclerView().getChildAt(0).findViewById(R.id.favorite_view);
        assertTrue(toggle.isSelected());
        finger(toggle);
        Pages.waitFor(() -> server.store.favourites.isEmpty());
        tab(R.string.tab_name_wishlist, ResourceUtils.getString(R.string.product_empty_tips));
    }

    /**
     * A finger on a post of the favourites page's Posts tab opens it; back from it (the post's
     * page sets no result), the favourites page is there again, twice in a row.
     */
    @Test
    public void backFromAFavouritePostReturnsToTheFavouritesPage() throws Exception {
        server.store.mark(server.store.favourites, "1", server.store.posts.get(1).id, true);
        Pages.signIn("ann@example.com", "ann-secret");
        View button = ProfileServerTest.openMeTab().findViewById(com.dalrario.kwik.profile.R.id.iv_favorite);
        FavoriteActivity favourites = Pages.tapToOpen(button, FavoriteActivity.class);
        FavoriteTabFragment tabs = (FavoriteTabFragment) favourites.currentFragment;
        String name = ResourceUtils.getString(R.string.tab_name_contents);
        Pages.waitFor(() -> tabs.getView() != null && shown(tabs.getView(), name) != null);
        finger(shown(tabs.getView(), name));
        Pages.waitFor(() -> tabs.getCurrentFragment() instanceof RefreshRecyclerFragment
                && ((RefreshRecyclerFragment<?>) tabs.getCurrentFragment()).getRecyclerView().getChildCount() > 0);
        RecyclerView posts = ((RefreshRecyclerFragment<?>) tabs.getCurrentFragment()).getRecyclerView();
        for (int i = 0; i < 2; i++) {
            Pages.run(1000);
            finger(posts.getChildAt(0));
            PhotoDetailActivity detail = Pages.open(posts, PhotoDetailActivity.class);
            detail.onBackPressed();
            Pages.run(500);
            shadowOf(favourites).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
            Pages.run(500);
            assertFalse(favourites.isFinishing());
        }
    }

    /** A finger on the tag page's favourite icon: it is on once the server kept it. */
    private static void keep(Activity tag) {
        View icon = tag.findViewById(R.id.favorite_view);
        Pages.waitFor(icon::isShown);
        finger(icon);
        Pages.waitFor(icon::isSelected);
        assertTrue(icon.isSelected());
    }

    /** The favourites page from the Me tab, on the tab of this title once it shows this text. */
    private static RefreshRecyclerFragment<?> tab(int title, String text) throws Exception {
        Pages.setUp();
        View button = ProfileServerTest.openMeTab().findViewById(com.dalrario.kwik.profile.R.id.iv_favorite);
        FavoriteTabFragment tabs = (FavoriteTabFragment) Pages.tapToOpen(button, FavoriteActivity.class).currentFragment;
        String name = ResourceUtils.getString(title);
        Pages.waitFor(() -> tabs.getView() != null && shown(tabs.getView(), name) != null);
        finger(shown(tabs.getView(), name));
        Pages.waitFor(() -> tabs.getCurrentFragment() != null && Pages.shows(tabs.getCurrentFragment().getView(), text));
        assertTrue(text, Pages.shows(tabs.getCurrentFragment().getView(), text));
        // a user's next tap comes later than the app's filter of repeated taps
        Pages.run(1000);
        return (RefreshRecyclerFragment<?>) tabs.getCurrentFragment();
    }

    /** The shown view whose text is this, or null. */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap on these characters of the caption, at their place in its layout. */
    private static void finger(CustomFastTextView caption, String characters) {
        Layout layout = ReflectionHelpers.getField(caption, "mLayout");
        int start = caption.getText().toString().indexOf(characters);
        int line = layout.getLineForOffset(start);
        finger(caption, caption.getPaddingLeft() + layout.getPrimaryHorizontal(start + characters.length() / 2),
                caption.getPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    private static void finger(View view) {
        finger(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger's tap at this point of the view, sent to its window as a device sends it. */
    private static void finger(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x, at[1] + y, 0));
        }
        Pages.run(300);
    }
}
