package com.dalrario.kwik.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.kwik.entity.TagItem;
import com.dalrario.kwik.favorite.FavoriteActivity;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams;
import com.dalrario.kwik.module.impl.profile.GuestProfileIntentParams;
import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.dalrario.kwik.profile.ProfileServerTest;
import com.dalrario.kwik.profile.GuestProfileActivity;
import com.dalrario.kwik.search.widget.SearchLayout;
import com.dalrario.kwik.tag.hashtag.HashTagActivity;
import com.dalrario.kwik.tag.music.MusicTagActivity;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import app.common.ui.ResourceUtils;
import app.core.favorite.FavoriteTabFragment;
import app.design.bottomdialog.ThemedDialogFragment;
import app.evmero.log.LogManager;
import app.home.hot.HotHomeFragment;
import app.media.util.SearchHistory;
import app.model.response.MusicListResponse;
import app.music.discover.FavoriteMusicLoader;
import app.module.api.search.SearchModuleApi;
import app.search.music.SearchResultTabsFragment;
import app.tag.intent.TagIntentFactory;
import favorite.music.MusicFragment;
import g.m.d.search.FragmentSwitcherImpl;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;
import ui.refresh.RefreshRecyclerFragment;

/** Search and the tag pages, from the home screen's search button and a post, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SearchServerTest {
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // the seed's posts, with the hashtags and music their authors gave them
        synchronized (server.store) {
            List<Store.Post> posts = server.store.posts;
            posts.get(0).caption = "Morning by the river #outdoors";
            posts.get(1).caption = "Sunday soup #cooking";
            posts.get(1).music = "Kitchen Radio";
            posts.get(2).caption = "Kneading dough #Cooking";
            posts.get(2).music = "Kitchen Radio";
        }
    }

    @After
    public void signOut() {
        Me.getInstance().logout();
    }

    /** The search page as the home screen's search button opens it (resumed, the official-build check would close it). */
    private static SearchActivity openSearch() {
        Intent intent = ModuleManager.getModule(SearchModuleApi.class).createSearchIntent(new SearchIntentParams());
        return Robolectric.buildActivity(SearchActivity.class, intent).create().start().visible().get();
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static void search(SearchActivity page, String keyword) {
        SearchLayout box = page.searchFragment.searchLayout;
        box.editor.setText(keyword);
        box.onEditorAction(box.editor, 3, null);
    }

    private static <T> T until(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // runs what the main thread has due, and its frames (layout)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("not shown in time");
    }

    /** The shown view whose text is this, or null. */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View root(Activity page) {
        return page.getWindow().getDecorView();
    }

    /** The text view with this text whose part lies on the screen, or null. */
    private static TextView seen(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())
                && view.getGlobalVisibleRect(new Rect())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = seen(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap at the middle of the view's part on the screen, through its window. */
    private static void tap(View view) {
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        Pages.drag(view.getRootView(), shown.exactCenterX(), shown.exactCenterY(), shown.exactCenterX(), shown.exactCenterY());
        Pages.run(500);
    }

    /** The ids of the posts that the page's list holds, once it holds some. */
    private static List<String> postIds(FragmentActivity page) throws InterruptedException {
        return until(() -> {
            List<String> ids = new ArrayList<>();
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof RefreshRecyclerFragment) {
                        for (Object item : ((RefreshRecyclerFragment<?>) child).getPresenter().getItems()) {
                            ids.add(((Feed) item).mPhoto.mId);
                        }
                    }
                }
            }
            return ids.isEmpty() ? null : ids;
        });
    }

    /** The list of the result tab shown. */
    private static RefreshRecyclerFragment<?> results(SearchActivity page) {
        FragmentSwitcherImpl switcher = (FragmentSwitcherImpl) page.searchFragment.resultSwitcher;
        return (RefreshRecyclerFragment<?>) ((SearchResultTabsFragment) switcher.fragments.get(switcher.currentTag)).getCurrentFragment();
    }

    /** Once the list holds a row for an item that passes the test, scrolls to it and taps it. */
    private static void tapRow(RefreshRecyclerFragment<?> list, Predicate<Object> item) throws InterruptedException {
        int position = until(() -> {
            List<?> items = list.getAdapter2().getItems2();
            for (int i = 0; i < items.size(); i++) {
                if (item.test(items.get(i))) {
                    return i;
                }
            }
            return null;
        });
        RecyclerView recycler = list.getRecyclerView();
        recycler.scrollToPosition(position);
        View row = until(() -> {
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
        View target = row.findViewById(R.id.item_root);
        (target != null ? target : row).performClick();
    }

    private Intent started(Activity page) {
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertNotNull("no page opened", intent);
        return intent;
    }

    @Test
    public void aSearchForPartOfAUsersNameListsThemAndTheirRowOpensTheirProfile() throws Exception {
        SearchActivity page = openSearch();
        search(page, "an");

        tapRow(until(() -> results(page)), item -> item instanceof User && "Ann".equals(((User) item).profile.getName()));
        Intent profile = started(page);
        assertEquals(GuestProfileActivity.class.getName(), profile.getComponent().getClassName());
        GuestProfileIntentParams params = profile.getParcelableExtra("guest_profile_intent_params");
        assertEquals("1", params.user.profile.getId());
    }

    @Test
    public void aHashtagThatCaptionsCarryIsFoundAndItsPageListsThosePosts() throws Exception {
        SearchActivity page = openSearch();
        search(page, "#cook");

        tapRow(until(() -> results(page)), item -> item instanceof TagItem && "cooking".equals(((TagItem) item).mTag));
        Intent intent = started(page);
        assertEquals(HashTagActivity.class.getName(), intent.getComponent().getClassName());
        HashTagActivity tag = Robolectric.buildActivity(HashTagActivity.class, intent).create().start().visible().get();
        // newest first: the two posts whose captions carry #cooking, whatever its case
        List<String> posts = List.of(server.store.posts.get(2).id, server.store.posts.get(1).id);
        assertEquals(posts, postIds(tag));
        assertNotNull(until(() -> text(root(tag), "#cooking")));
    }

    /**
     * A finger drag up on a hashtag page takes the header away: the title's background shows over
     * the title bar alone, and a tap on the grid's post opens it.
     */
    @Test
    public void aDragUpOnATagPageShowsTheTitleBackgroundOverTheBarAlone() throws Exception {
        Intent intent = ModuleManager.getModule(TagIntentFactory.class).createTagIntent(new HashTagIntentParams(null, "cooking", false));
        HashTagActivity tag = Robolectric.buildActivity(HashTagActivity.class, intent).create().start().postCreate(null).visible().get();
        postIds(tag);
        View window = root(tag);
        Pages.drag(window, 60, 400, 60, 60);
        Pages.run(500);

        View background = tag.findViewById(R.id.tag_title_bg_view);
        Rect shown = new Rect();
        Rect bar = new Rect();
        background.getGlobalVisibleRect(shown);
        tag.findViewById(R.id.back_view).getGlobalVisibleRect(bar);
        assertEquals(1f, background.getAlpha(), 0f);
        assertEquals(bar.bottom, shown.bottom);
        View cell = ((RecyclerView) tag.findViewById(R.id.view_pager).findViewById(R.id.recycler_view)).getChildAt(0);
        cell.getGlobalVisibleRect(shown);
        Pages.drag(window, shown.centerX(), shown.centerY(), shown.centerX(), shown.centerY());
        assertEquals(PhotoDetailActivity.class.getName(), until(() -> shadowOf(tag).getNextStartedActivity()).getComponent().getClassName());
    }

    /** A tag page's post is logged as shown once its cover is set, and as clicked when tapped. */
    @Test
    public void aTagPagesPostIsLoggedShownThenClickedOnItsTap() throws Exception {
        LogManager log = LogManager.getInstance();
        // With no log service (bound once the start's work runs) the events wait in the queue,
        // where the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        log.service = null;
        Intent intent = ModuleManager.getModule(TagIntentFactory.class).createTagIntent(new HashTagIntentParams(null, "cooking", false));
        HashTagActivity tag = Robolectric.buildActivity(HashTagActivity.class, intent).create().start().postCreate(null).visible().get();
        int posts = postIds(tag).size();
        until(() -> photoEvents(log, true) >= posts);
        log.pendingEvents.clear();

        tap(((RecyclerView) tag.findViewById(R.id.view_pager).findViewById(R.id.recycler_view)).getChildAt(0));
        shadowOf(log.mainHandler.getLooper()).idle();
        assertEquals(List.of(0, 1), List.of(photoEvents(log, true), photoEvents(log, false)));
    }

    /** The queued PHOTO show events, or else the queued PHOTO click (task) events. */
    private static int photoEvents(LogManager log, boolean shown) {
        shadowOf(log.mainHandler.getLooper()).idle();
        return (int) log.pendingEvents.stream().map(p -> p.first).filter(e -> e.eventPackage != null && (shown
                ? e.eventPackage.showEvent != null && "PHOTO".equals(e.eventId)
                : e.eventPackage.taskEvent != null && "PHOTO".equals(e.eventPackage.taskEvent.elementPackage.action))).count();
    }

    /** The music page of the newest video, "Kneading dough": its title opens the expanded title with its music's name. */
    private static MusicTagActivity openMusicOfAPost() {
        Pages.setUp();
        HotHomeFragment hot = Pages.hot(Pages.home(), 4);
        PhotoDetailActivity detail = Pages.tapToOpen(Pages.card(hot, 1), PhotoDetailActivity.class);
        PageRecyclerView pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        View post = pages.getLayoutManager().findViewByPosition(0);
        post.findViewById(com.dalrario.kwik.detail.R.id.description_view).performClick();
        Pages.run(500);

        TextView name = post.findViewById(com.dalrario.kwik.detail.R.id.rich_media_name_view1);
        assertEquals("Kitchen Radio", name.getText().toString());
        return Pages.tapToOpen(name, MusicTagActivity.class);
    }

    @Test
    public void aPostsMusicOpensTheMusicPageWithThePostsThatUseIt() throws Exception {
        MusicTagActivity music = openMusicOfAPost();
        // newest first: the two posts that name it
        List<String> posts = List.of(server.store.posts.get(2).id, server.store.posts.get(1).id);
        assertEquals(posts, postIds(music));
        String count = ResourceUtils.getString(R.string.tag_result_number, "2");
        assertNotNull(until(() -> text(root(music), count)));
    }

    /**
     * The music page's favourite is kept: it shows again on a new visit, and the editor's library
     * and the favourites page's Music tab list it; taken back, it is gone from them.
     */
    @Test
    public void aMusicsFavouriteOnItsPageIsKeptAndListedInTheLibraryAndFavourites() throws Exception {
        Pages.signIn("ann@example.com", "ann-secret");
        View favourite = openMusicOfAPost().findViewById(R.id.favorite_view);
        favourite.performClick();
        until(favourite::isSelected);
        assertEquals(List.of("Kitchen Radio"), libraryFavourites());
        favouritesMusicTabShows("Kitchen Radio");

        View again = openMusicOfAPost().findViewById(R.id.favorite_view);
        until(again::isSelected);
        again.performClick();
        until(() -> !again.isSelected());
        assertEquals(List.of(), libraryFavourites());
        favouritesMusicTabShows(ResourceUtils.getString(R.string.music_empty_tips));
    }

    /** Opens the favourites page from the Me tab's button, on its Music tab, until the tab shows this text. */
    private static void favouritesMusicTabShows(String text) throws Exception {
        Pages.setUp();
        View button = ProfileServerTest.openMeTab().findViewById(com.dalrario.kwik.profile.R.id.iv_favorite);
        FavoriteTabFragment tabs = (FavoriteTabFragment) Pages.tapToOpen(button, FavoriteActivity.class).currentFragment;
        until(tabs::getView);
        tabs.viewPager.setCurrentItem(4);
        until(() -> tabs.getCurrentFragment() instanceof MusicFragment && Pages.shows(tabs.getCurrentFragment().getView(), text));
    }

    /** The music the editor's library lists on its Favorites tab, as its loader asks the server for it. */
    private static List<String> libraryFavourites() throws InterruptedException {
        AtomicReference<MusicListResponse> reply = new AtomicReference<>();
        new FavoriteMusicLoader().createNetworkSource().subscribe(reply::set);
        until(reply::get);
        return reply.get().mMusics.stream().map(music -> music.name).toList();
    }

    /**
     * A finger on a suggestion of the keyword typed puts it in the field and searches it; on the
     * Music tab the music's row shows its name, artist, length (its sound, the newest post's, is
     * 15 s), post count and Use.
     */
    @Test
    public void aSuggestionTappedIsSearchedAndItsMusicRowShowsItsFields() throws Exception {
        SearchActivity page = openSearch();
        SearchLayout box = page.searchFragment.searchLayout;
        box.editor.setText("kitch");
        tap(until(() -> seen(root(page), "Kitchen Radio")));
        assertEquals("Kitchen Radio", box.editor.getText().toString());
        tap(until(() -> seen(page.findViewById(R.id.tabs), page.getString(R.string.music))));
        for (String field : List.of("Kitchen Radio", "Unknown artist", "00:15", "2 posts", page.getString(R.string.search_music_use))) {
            assertNotNull(field, until(() -> seen(root(page), field)));
        }
    }

    @Test
    public void theHistoryKeepsTheKeywordsSearchedUntilItIsCleared() throws Exception {
        SearchActivity page = openSearch();
        search(page, "soup");
        search(page, "bo");
        page.findViewById(R.id.search_clear_button).performClick();

        assertNotNull(until(() -> text(root(page), "soup")));
        assertNotNull(text(root(page), "bo"));
        until(() -> text(root(page), page.getString(R.string.search_clean))).performClick();
        // the dialog that asks first: its Delete button
        ThemedDialogFragment ask = until(() -> (ThemedDialogFragment) page.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ThemedDialogFragment).findFirst().orElse(null));
        assertEquals(page.getString(R.string.delete), ask.positiveButton.getText().toString());
        ask.positiveButton.performClick();
        until(() -> text(root(page), "soup") == null);
        assertTrue(SearchHistory.getEntries("search_page").isEmpty());
    }

    /**
     * A private account's posts (and the music only they use) are found by its followers alone;
     * another user finds the account, and its profile says it is private.
     */
    @Test
    public void aPrivateAccountsPostsAreFoundByItsFollowersAlone() throws Exception {
        server.store.user("1").options.put("privacy_user", "1");
        Pages.signIn("bo@example.com", "bo-secret");
        SearchActivity page = openSearch();
        search(page, "river");
        assertNotNull(until(() -> text(root(page), page.getString(R.string.tips_empty_title))));

        search(page, "ann");
        tapRow(until(() -> results(page)), item -> item instanceof User);
        GuestProfileActivity ann = Robolectric.buildActivity(GuestProfileActivity.class, started(page))
                .create().start().postCreate(null).visible().get();
        assertNotNull(until(() -> text(root(ann), ann.getString(R.string.profile_privicy_tip_text))));

        server.store.mark(server.store.follows, "2", "1", true);
        SearchActivity again = openSearch();
        search(again, "morning");
        String post = server.store.posts.get(0).id;
        // the All tab lists the posts two by two
        assertTrue(until(() -> results(again).getAdapter2().getItems2().stream()
                .anyMatch(item -> item instanceof Pair && post.equals(((Feed) ((Pair<?, ?>) item).first).mPhoto.mId))));
    }

    /**
     * Back from a post of the Videos tab after sliding on to another post: the list shows the row
     * of the post the user ended on (the detail page's result, handed back as Android would).
     */
    @Test
    public void backAfterSlidingOnFromAVideoResultShowsThePostEndedOn() throws Exception {
        synchronized (server.store) {
            Store.Post river = server.store.posts.get(0);
            for (int i = 1; i <= 6; i++) {
                Store.Post p = new Store.Post();
                p.id = server.store.newId();
                p.userId = river.userId;
                p.type = river.type;
                p.video = river.video;
                p.cover = river.cover;
                p.width = river.width;
                p.height = river.height;
                p.duration = river.duration;
                p.time = server.store.now() + i;
                p.caption = "Lantern walk " + i;
                server.store.posts.add(p);
            }
        }
        SearchActivity page = openSearch();
        search(page, "lantern");
        tap(until(() -> seen(page.findViewById(R.id.tabs), page.getString(R.string.video))));
        RefreshRecyclerFragment<?> list = until(() -> results(page).getPresenter().getItems().size() == 6 ? results(page) : null);
        tap(until(() -> list.getRecyclerView().getLayoutManager().findViewByPosition(0))
                .findViewById(R.id.item_left_video).findViewById(R.id.player));
        Intent opened = shadowOf(page).getNextStartedActivityForResult().intent;
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, opened).create().start().postCreate(null).visible().get();
        Pages.run(1000);
        View pages = detail.findViewById(com.dalrario.kwik.detail.R.id.recycler_view);
        for (int i = 0; i < 4; i++) {
            Pages.drag(pages, pages.getWidth() / 2f, pages.getHeight() * 0.8f, pages.getWidth() / 2f, pages.getHeight() * 0.2f);
            Pages.run(1000);
        }
        assertNull(seen(root(page), "Lantern walk 2"));
        detail.onBackPressed();
        shadowOf(page).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertNotNull(until(() -> seen(root(page), "Lantern walk 2")));
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyTip() throws Exception {
        SearchActivity page = openSearch();
        search(page, "zebra");

        assertNotNull(until(() -> text(root(page), page.getString(R.string.tips_empty_title))));
    }
}
