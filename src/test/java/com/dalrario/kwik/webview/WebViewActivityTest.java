/*
 * Tests the web page that WebViewModule opens, driving each one through open. The first test
 * checks that the given URL is loaded, the previous URL is kept and the page name is reported. The
 * second checks back navigation: with history, the right button first goes back in the page and
 * then closes it. The left button closes at once when there is no history, and backTarget "close"
 * closes at once even with history. The third checks that a title set through JsBridge lasts until
 * another URL is loaded, and that an ftp cookie request gets result 412 on its callback.
 */
package com.dalrario.kwik.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.main.feature.webview.WebViewModule;
import webview.jsbridge.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Shared by every test, so each page gets the same launch steps.
     */
    private WebViewActivity open(WebViewIntentParams params) {
        Intent intent = new WebViewModule().createWebViewIntent(params);
        // resumed, a page is closed by the official-build check that the app start runs
        // (KwaiOfficialCheckInitModule; this build is not the official one), so it is driven up to start
        return Robolectric.buildActivity(WebViewActivity.class, intent).create().start().postCreate(null).get();
    }

    @Test
    public void theModuleOpensThePageItWasGiven() {
        // The second argument is kept as the page's previous URL.
        WebViewActivity page = open(new WebViewIntentParams("https://example.com/help", "ks://feedback"));

        assertEquals("https://example.com/help", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertEquals("ks://feedback", page.getPrevUrl());
        assertEquals("WEB", page.getPageName());
    }

    @Test
    public void backGoesBackInThePageFirstAndCloseClosesAtOnce() {
        WebViewActivity page = open(new WebViewIntentParams("https://example.com/a"));
        // the page went on from a to b
        shadowOf(page.getWebView()).pushEntryToHistory("https://example.com/a");
        // Two entries leave one to go back to, so the first back click stays in the page.
        shadowOf(page.getWebView()).pushEntryToHistory("https://example.com/b");

        // One goBack is recorded and the page stays open; the second click, with no earlier entry
        // left, finishes the page.
        page.getRightButton().performClick();
        assertFalse(page.isFinishing());
        assertEquals(1, shadowOf(page.getWebView()).getGoBackInvocations());
        page.getRightButton().performClick();
        assertTrue(page.isFinishing());

        // the left button shows the back icon and goes back too
        WebViewActivity other = open(new WebViewIntentParams("https://example.com/a"));
        // With no history pushed, the left button finishes the page on the first click.
        other.getLeftButton().performClick();
        assertTrue(other.isFinishing());

        WebViewIntentParams params = new WebViewIntentParams("https://example.com/a");
        // With backTarget "close" the right button finishes the page even though history has an
        // entry to go back to.
        params.backTarget = "close";
        WebViewActivity closing = open(params);
        shadowOf(closing.getWebView()).pushEntryToHistory("https://example.com/a");
        shadowOf(closing.getWebView()).pushEntryToHistory("https://example.com/b");
        closing.getRightButton().performClick();
        assertTrue(closing.isFinishing());
    }

    @Test
    public void thePageSetsItsTitleThroughTheBridgeUntilItLoadsAnother() {
        WebViewActivity page = open(new WebViewIntentParams("https://example.com/a"));
        KwikWebView view = (KwikWebView) page.getWebView();
        JsBridge bridge = new JsBridge(page);

        // The bridge takes its arguments as a JSON string.
        bridge.setPageTitle("{\"title\":\"Help\"}");
        assertEquals("Help", page.getTitleText().getText().toString());
        // The title counts as set by the page until the next loadUrl clears the flag.
        assertTrue(view.isJsTitle());
        view.loadUrl("https://example.com/b");
        assertFalse(view.isJsTitle());

        // cookies go only to a web url: anything else is refused to the page's callback
        bridge.injectCookie("{\"url\":\"ftp://example.com/x\",\"callback\":\"done\"}");
        // The callback is delivered through the main looper, so it has to run before the last
        // loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal comes back as a javascript: URL that calls the named callback "done" with
        // result 412.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("javascript:done({\"result\":412"));
    }
}
