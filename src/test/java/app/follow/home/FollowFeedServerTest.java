/*
 * Runs the home page's Following tab end to end against a local test server. The server starts
 * once for the whole class, with one follow relation stored. Each test resets Pages, signs a user
 * in, opens the tab through followingTab, and waits on the looper until the views show what the
 * server's store holds. The tests check that the feed lists only the followed user's post, that
 * the publish progress bubble stays visible for a second post, and that a user who follows nobody
 * sees suggested users, including one added to the store later.
 */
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
import app.publish.PublishManager;
import app.publish.PublishRequest;
import app.publish.PublishTask;
import app.publish.PublishTaskFactory;
import app.publish.upload.UploadRequest;
import app.upload.task2.PublishParams;
import app.follow.home.feed.FollowFeedPresenter;
import app.follow.pymk.RecommendUsersPresenter;
import server.Pages;
import server.Server;
import server.Store;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FollowFeedServerTest {

    /**
     * Shared by all tests in the class; each access to its store here holds the store's lock.
     */
    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
        synchronized (server.store) {
            // Bo follows Ann
            server.store.mark(server.store.follows, "2", "1", true);
        }
    }

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from Pages' initial state before signing in.
        Pages.setUp();
    }

    /** Bo, who follows Ann, finds Ann's post (and only hers) in the Following tab, which alone shows selected. */
    @Test
    public void theFollowingTabListsThePostsOfWhomTheUserFollows() {
        Pages.signIn("bo@example.com", "bo-secret");
        HomeActivity home = Pages.home();
        FollowHomeFragment following = followingTab(home);
        PagerSlidingTabStrip tabs = home.findViewById(R.id.tabs);
        RecyclerView list = following.getRecyclerView();
        // Waits for the adapter to have items and also for the RecyclerView to have child views,
        // because captions are read from the views, not from the adapter.
        Pages.waitFor(() -> following.getAdapter2().getItemCount() > 0 && list.getChildCount() > 0);
        // Advances a further 500 ms before the children are read.
        Pages.run(500);

        List<String> captions = new ArrayList<>();
        // Only children that have a TextView with id R.id.title are counted, so rows of other
        // kinds are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.title);
            if (title instanceof TextView) {
                captions.add(((TextView) title).getText().toString());
            }
        }
        // A single caption shows that no post from an unfollowed user is listed.
        assertEquals(Arrays.asList("Morning by the river"), captions);
        // Tab 0 is the tab that followingTab clicked, and tab 1 must not also be selected.
        assertTrue(tabs.getTabAt(0).isSelected());
        assertFalse(tabs.getTabAt(1).isSelected());
    }

    /** A post begun within five seconds of the last one's success keeps its progress bubble shown. */
    @Test
    public void aPostBegunSoonAfterAnotherKeepsItsProgressBubble() {
        Pages.signIn("bo@example.com", "bo-secret");
        // The bubble view is looked up once, before both posts, and checked only at the end.
        View bubble = followingTab(Pages.home()).getView().findViewById(R.id.publish_notification_layout);
        PublishTask done = post(1f);
        done.encodeTask.retryCount = 1003;
        PublishManager.getInstance().notifyStatus(done);
        // Advancing 1000 ms places the next progress report one second after the success report.
        Pages.run(1000);
        PublishManager.getInstance().notifyProgress(post(0.5f));
        // Advancing 5000 ms lets any delayed change run before the visibility is checked.
        Pages.run(5000);
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }

    /** A publish task over one video, at this progress. */
    private static PublishTask post(float progress) {
        // The upload carries only a file path and empty photo metadata, and the params' title
        // reuses that path.
        UploadRequest upload = new UploadRequest();
        upload.mFilePath = "post.mp4";
        upload.photoMeta = "";
        PublishParams params = new PublishParams();
        params.title = upload.mFilePath;
        PublishTask task = PublishTaskFactory.create(new PublishRequest("draft", params, upload));
        // Progress is set on the task's encode step, the field these tests vary between 1 and 0.5.
        task.encodeTask.progress = progress;
        return task;
    }

    /** The home page's Following tab, opened by its tab once the Hot tab has loaded. */
    private static FollowHomeFragment followingTab(HomeActivity home) {
        Pages.hot(home, 4);
        // The main fragment is found by its "home" tag; its current fragment changes only after
        // the click is handled.
        HomeMainFragment main = (HomeMainFragment) home.getSupportFragmentManager().findFragmentByTag("home");
        ((PagerSlidingTabStrip) home.findViewById(R.id.tabs)).getTabAt(0).performClick();
        // The click switches pages asynchronously, so the cast on the next line happens only after
        // this wait succeeds.
        Pages.waitFor(() -> main.getCurrentFragment() instanceof FollowHomeFragment);
        return (FollowHomeFragment) main.getCurrentFragment();
    }

    /**
     * Ann, who follows nobody, is shown the users she may follow in place of the empty list (laid
     * out in the pull-to-refresh layout), and a user that the app's suggestions bring later.
     */
    @Test
    public void whoFollowsNobodySeesSuggestedUsersAndLaterOnes() {
        Pages.signIn("ann@example.com", "ann-secret");
        // The tips presenter shown in place of the empty list is cast so that its list of
        // suggested users can be read.
        RecommendUsersPresenter tip = (RecommendUsersPresenter) followingTab(Pages.home()).getTipsPresenter();
        Pages.waitFor(() -> names(tip).size() == 1);
        assertEquals(Arrays.asList("Bo"), names(tip));
        // A positive height shows that the tip was laid out, not merely attached.
        assertTrue(tip.rootView.getHeight() > 0);

        // The new user is added straight to the server's store under its lock, with an id from
        // newId.
        Store.User cy = new Store.User();
        synchronized (server.store) {
            cy.id = server.store.newId();
            cy.name = "Cy";
            server.store.users.add(cy);
        }
        ((FollowFeedPresenter) tip.fragment.getPresenter()).prefetchRecommendUsers();
        Pages.waitFor(() -> names(tip).size() == 2);
        assertEquals(Arrays.asList("Bo", "Cy"), names(tip));
    }

    /** The names the tip's list of suggested users shows. */
    private static List<String> names(RecommendUsersPresenter tip) {
        List<String> names = new ArrayList<>();
        // The null check covers the time before recyclerView3 exists; the method then returns an
        // empty list, and waitFor keeps polling.
        for (int i = 0; tip.recyclerView3 != null && i < tip.recyclerView3.getChildCount(); i++) {
            View name = tip.recyclerView3.getChildAt(i).findViewById(com.dalrario.kwik.pymk.R.id.name);
            if (name instanceof TextView) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }
}
