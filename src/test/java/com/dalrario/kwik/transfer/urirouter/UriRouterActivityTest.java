package com.dalrario.kwik.transfer.urirouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.share.intent2.ShareIntentFactory;

@RunWith(RobolectricTestRunner.class)
public class UriRouterActivityTest {

    /** A home link, opened as the app opens a link (the registered ShareIntentFactory's intent). */
    @Test
    public void homeLinkOpensTheHomeScreenOnItsTab() {
        Intent intent = ModuleManager.getModule(ShareIntentFactory.class)
                .createVideoIntent(RuntimeEnvironment.getApplication(), Uri.parse("ks://home/following"), false);

        UriRouterActivity router = Robolectric.buildActivity(UriRouterActivity.class, intent).create().get();

        // Only the first started activity is read; it must be the home screen.
        Intent started = shadowOf(router).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // The tab travels in the "home_intent_params" extra.
        HomeIntentParams params = started.getParcelableExtra("home_intent_params");
        assertEquals("following", params.tab);
        // The router closes itself once it has forwarded the link.
        assertTrue(router.isFinishing());
    }
}
