package com.dalrario.kwik.homepage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
public class HomeActivityTest {

    @Before
    public void setUp() {
        // what the app start runs before any page opens (see WebViewActivityTest)
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        new PreferenceInitModule().onApplicationAttachBaseContext(app);
        new AzerothInitModule().onApplicationCreate(app);
        new LogInitModule().onApplicationCreate(app);
        new DesignInitModule().onApplicationCreate(app);
        // the image pipeline's native loader looks in the app's native library folder
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        new ImageManagerInitModule().onApplicationCreate(app);
    }

    @Test
    public void theHomeScreenOpensOnTheHomeTab() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        HomeMainFragment home = (HomeMainFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        assertNotNull(home);
        assertSame(home, activity.getPageInfo());
        assertTrue(activity.findViewById(R.id.home_layout).isSelected());
        assertFalse(activity.findViewById(R.id.me_layout).isSelected());
    }
}
