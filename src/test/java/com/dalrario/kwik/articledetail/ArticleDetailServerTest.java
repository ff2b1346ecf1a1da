package com.dalrario.kwik.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.common.ui.ResourceUtils;
import com.app.main.plugin.api.login.LoginModule;
import com.dalrario.kwik.model.user.Me;
import com.xyz.library.inject.module.ModuleManager;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailServerTest {

    private static Server server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        Pages.setUp();
    }

    /** The seeded article's card opens the article page, which shows the server's title, author and text. */
    @Test
    public void theArticleOpensWithItsTitleAndText() {
        RecyclerView list = openArticle().findViewById(R.id.pic_detail_recycler);

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Pages.run(50);
            View item = list.getLayoutManager().findViewByPosition(i);
            View text = item.findViewById(R.id.pic_detail_text);
            View author = item.findViewById(R.id.pic_detail_user_name);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            } else if (author != null) {
                // the author's name view holds the text view of the name
                texts.add(((TextView) ((ViewGroup) author).getChildAt(0)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Bread at home", "Bo", "Flour, water, salt and time.", "Knead it, let it rise, bake it hot."), texts);
    }

    /** The article page's favourite button keeps the article as a favourite on the server, and shows it on the next visit. */
    @Test
    public void theArticlesFavouriteIsKeptAndShownOnItsNextVisit() {
        Pages.signIn("ann@example.com", "ann-secret");
        View favourite = openArticle().findViewById(R.id.favorite_view);
        favourite.performClick();
        Pages.waitFor(favourite::isSelected);
        assertTrue(Store.has(server.store.favourites, "1", server.store.posts.get(3).id));
        assertTrue(openArticle().findViewById(R.id.favorite_view).isSelected());
    }

    /**
     * Signed out, a finger on the author's Follow, and on the title bar's once the list is past its
     * header, opens the sign-in page (which ends with no intent); signed in there, the follow is
     * sent and shown.
     */
    @Test
    public void theArticlesFollowAfterSigningInFollowsTheAuthor() {
        synchronized (server.store) {
            server.store.posts.get(3).body = String.join("\n\n", Collections.nCopies(12, "Knead it, let it rise, bake it hot."));
        }
        if (Me.getInstance().isLogin()) {
            ModuleManager.getModule(LoginModule.class).logout();
        }
        ArticleDetailActivity page = openArticle();
        Pages.waitFor(() -> page.findViewById(R.id.pic_detail_follow_btn) != null);
        TextView follow = page.findViewById(R.id.pic_detail_follow_btn);
        Pages.finger(follow);
        Pages.signInOnItsPage(page, "ann@example.com", "ann-secret");
        String following = ResourceUtils.getString(R.string.following);
        Pages.waitFor(() -> following.contentEquals(follow.getText()));
        assertTrue(Store.has(server.store.follows, "1", "2"));
        assertEquals(following, follow.getText().toString());

        ModuleManager.getModule(LoginModule.class).logout();
        server.store.mark(server.store.follows, "1", "2", false);
        ArticleDetailActivity again = openArticle();
        RecyclerView list = again.findViewById(R.id.pic_detail_recycler);
        Pages.drag(list, list.getWidth() / 2f, list.getHeight() * 0.8f, list.getWidth() / 2f, list.getHeight() * 0.1f);
        View title = again.findViewById(R.id.pic_detail_title_follow_button);
        Pages.waitFor(title::isShown);
        Pages.finger(title);
        Pages.signInOnItsPage(again, "ann@example.com", "ann-secret");
        Pages.waitFor(title::isSelected);
        assertTrue(Store.has(server.store.follows, "1", "2"));
        assertTrue(title.isSelected());
    }

    /** The seeded article's page, from its Hot card, once its items are in. */
    private static ArticleDetailActivity openArticle() {
        ArticleDetailActivity page = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 0), ArticleDetailActivity.class);
        RecyclerView list = page.findViewById(R.id.pic_detail_recycler);
        Pages.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        return page;
    }
}
