package com.dalrario.kwik.yodaweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalrario.kwik.init.module.AzerothInitModule;
import com.dalrario.kwik.init.module.DesignInitModule;
import com.dalrario.kwik.init.module.LogInitModule;
import com.dalrario.kwik.init.module.PreferenceInitModule;
import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.bridge.YodaBaseWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.tab.AppContext;

@RunWith(RobolectricTestRunner.class)
public class YodaWebActivityTest {

    @Test
    public void theContainerLoadsItsPageAndBackGoesBackInItFirst() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        new PreferenceInitModule().onApplicationAttachBaseContext(app);
        new AzerothInitModule().onApplicationCreate(app);
        new LogInitModule().onApplicationCreate(app);
        new DesignInitModule().onApplicationCreate(app);
        YodaBridge.get().initConfig(app, new BridgeInitConfig.Builder(app).build());

        // resumed, a page is closed by the official-build check that the app start runs
        // (KwaiOfficialCheckInitModule; this build is not the official one), so it is driven up to start
        YodaWebActivity page = Robolectric.buildActivity(YodaWebActivity.class,
                YodaWebActivity.Companion.createIntent("https://example.com/a")).create().start().postCreate(null).get();
        shadowOf(Looper.getMainLooper()).idle();
        YodaBaseWebView webView = page.getWebView();
        assertEquals("https://example.com/a", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).pushEntryToHistory("https://example.com/a");
        shadowOf(webView).pushEntryToHistory("https://example.com/b");
        page.onBackPressed();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
