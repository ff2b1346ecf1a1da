package com.dalrario.kwik.talrolia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.ImageManagerInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.talrolia.TalroLiaFragment;
import app.talrolia.TalroLiaIntentProvider;
import app.tab.AppContext;

@RunWith(RobolectricTestRunner.class)
public class TalroLiaActivityTest {

    @Before
    public void setUp() {
        // what the app start runs before any page opens (see WebViewActivityTest)
        Application application = RuntimeEnvironment.getApplication();
        AppContext.setApplication(application);
        app.common.ui.AppContext.setApplication(application);
        new PreferenceInitModule().onApplicationAttachBaseContext(application);
        new AzerothInitModule().onApplicationCreate(application);
        new LogInitModule().onApplicationCreate(application);
        new DesignInitModule().onApplicationCreate(application);
        // the image pipeline's native loader looks in the app's native library folder
        application.getApplicationInfo().nativeLibraryDir = application.getCacheDir().getPath();
        new ImageManagerInitModule().onApplicationCreate(application);
    }

    /** The picker opens from its caller's intent, binds its page and asks for the storage permission. */
    @Test
    public void pickerOpensWithItsPage() {
        Intent intent = new TalroLiaIntentProvider()
                .createTalroLiaIntent(new TalroLiaIntentParams(new PassThroughParams("import")));
        TalroLiaActivity activity = Robolectric.buildActivity(TalroLiaActivity.class, intent).setup().get();

        assertTrue(activity.getCurrentFragment() instanceof TalroLiaFragment);
        assertNotNull(((TalroLiaFragment) activity.getCurrentFragment()).presenter);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PermissionHelper2"));
    }
}
