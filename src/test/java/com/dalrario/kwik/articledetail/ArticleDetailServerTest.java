package com.dalrario.kwik.articledetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailServerTest {

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void setUp() {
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

    /** The seeded article's page, from its Hot card, once its items are in. */
    private static ArticleDetailActivity openArticle() {
        ArticleDetailActivity page = Pages.tapToOpen(Pages.card(Pages.hot(Pages.home(), 4), 0), ArticleDetailActivity.class);
        RecyclerView list = page.findViewById(R.id.pic_detail_recycler);
        Pages.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        return page;
    }
}
