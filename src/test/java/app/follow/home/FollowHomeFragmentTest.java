package app.follow.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.home.feed.HomeMainFragment;
import app.tab.AppContext;

@RunWith(RobolectricTestRunner.class)
public class FollowHomeFragmentTest {

    @Before
    public void setUp() {
        // what the app start runs before any page opens (see HomeActivityTest)
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        new PreferenceInitModule().onApplicationAttachBaseContext(app);
        new AzerothInitModule().onApplicationCreate(app);
        new LogInitModule().onApplicationCreate(app);
        new DesignInitModule().onApplicationCreate(app);
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        new ImageManagerInitModule().onApplicationCreate(app);
    }

    @Test
    public void theFollowingTabOpensTheFollowFeed() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeMainFragment home = (HomeMainFragment) activity.getSupportFragmentManager().findFragmentByTag("home");

        // what the home page does when its feed is empty (HomeMainFragment.onEvent(EmptyStateB))
        home.setCurrentPageByName("following");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(home.getCurrentFragment() instanceof FollowHomeFragment);
        FollowHomeFragment page = (FollowHomeFragment) home.getCurrentFragment();
        assertTrue(page.isResumed());
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        assertSame(page.getRecyclerView(), list);
        assertNotNull(list.getAdapter());
    }
}
