package app.follow.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.homepage.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.home.feed.HomeMainFragment;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FollowFeedServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Server server = TestServer.start();
        synchronized (server.store) {
            // Bo follows Ann
            server.store.mark(server.store.follows, "2", "1", true);
        }
    }

    @Before
    public void setUp() {
        Pages.setUp();
    }

    /** Bo, who follows Ann, finds Ann's post (and only hers) in the Following tab, which alone shows selected. */
    @Test
    public void theFollowingTabListsThePostsOfWhomTheUserFollows() {
        Pages.signIn("bo@example.com", "bo-secret");
        HomeActivity home = Pages.home();
        Pages.hot(home, 4);
        HomeMainFragment main = (HomeMainFragment) home.getSupportFragmentManager().findFragmentByTag("home");
        PagerSlidingTabStrip tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(0).performClick();
        Pages.waitFor(() -> main.getCurrentFragment() instanceof FollowHomeFragment);
        FollowHomeFragment following = (FollowHomeFragment) main.getCurrentFragment();
        RecyclerView list = following.getRecyclerView();
        Pages.waitFor(() -> following.getAdapter2().getItemCount() > 0 && list.getChildCount() > 0);
        Pages.run(500);

        List<String> captions = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.title);
            if (title instanceof TextView) {
                captions.add(((TextView) title).getText().toString());
            }
        }
        assertEquals(Arrays.asList("Morning by the river"), captions);
        assertTrue(tabs.getTabAt(0).isSelected());
        assertFalse(tabs.getTabAt(1).isSelected());
    }
}
