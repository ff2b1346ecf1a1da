package com.dalrario.kwik.yodaweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.xyz.library.inject.module.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.publish.intent.PublishIntentFactory;

@RunWith(RobolectricTestRunner.class)
public class YodaWebActivityTest {

    @Test
    public void theContainerLoadsItsPageAndBackGoesBackInItFirst() {
        // resumed, a page is closed by the official-build check that the app start runs
        // (KwaiOfficialCheckInitModule; this build is not the official one), so it is driven up to start
        YodaWebActivity page = Robolectric.buildActivity(YodaWebActivity.class,
                ModuleManager.getModule(PublishIntentFactory.class).createPublishIntent("https://example.com/a")).create().start().postCreate(null).get();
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

    /** The launch options that the page's link carries set its title, an & in it too. */
    @Test
    public void theLaunchOptionsOfThePagesLinkSetItsTitle() {
        String link = "https://example.com/a?__launch_options__=" + Uri.encode("{\"title\":\"Fish & Chips\"}");
        YodaWebActivity page = Robolectric.buildActivity(YodaWebActivity.class,
                ModuleManager.getModule(PublishIntentFactory.class).createPublishIntent(link)).create().start().postCreate(null).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Fish & Chips", page.getWebView().getLaunchModel().getTitle());
    }
}
