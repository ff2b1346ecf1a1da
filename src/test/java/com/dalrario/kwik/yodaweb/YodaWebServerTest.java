/*
 * Drives the web container under Robolectric against a local test server that uses a config folder
 * written by this class. configFolder writes the config and sets the "server.config" property
 * once, before any test. setUp then starts a server and writes the package page for each test, and
 * every test calls startApp before it opens a page. The tests cover a biz id opening its URL, the
 * offline package being unpacked and served through the web view client, bridge calls from the
 * page, a router link opening the container, and a package that is no longer listed being dropped.
 */
package com.dalrario.kwik.yodaweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.dalrario.kwik.transfer.urirouter.UriRouterActivity;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.HybridPackageInfo;
import com.xyz.library.inject.module.ModuleManager;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.bridge.JsBridgeInvoker;
import app.publish.intent.PublishIntentFactory;
import lib.core.hybrid.client.YodaWebViewClient;
import server.Server;
import server.TestServer;
import yoda.hybrid.HybridManager;

/**
 * The web container against the replacement server, with a config folder of its own: one biz id,
 * "guide", whose page is in the offline package "guide". The app starts once the server is up.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class YodaWebServerTest {
    /**
     * Shared by all tests: configFolder sets it once, and putPage writes under it, so putPage
     * relies on configFolder having run first.
     */
    private static File config;
    /**
     * A new server for each test; guideUrl and the package URLs are built on its url().
     */
    private Server server;

    @BeforeClass
    public static void configFolder() throws Exception {
        // A new temporary folder for each run, so the config below does not depend on any folder
        // already on disk.
        config = Files.createTempDirectory("web-config").toFile();
        Files.writeString(new File(config, "config.json").toPath(), "{\"domainInfo\": {\"jsBridgeApi\": {\"127.0.0.1\": [\"*\"]},"
                + " \"enableOfflinePackage\": true}, \"bizInfoList\": [{\"bizId\": \"guide\","
                + " \"url\": \"http://{host}/hybrid/guide/index.html\", \"launchOptions\": {\"hyId\": \"guide\"}}]}");
        // JUnit runs @BeforeClass before every @Before, so the property is in place before
        // TestServer.start in setUp.
        System.setProperty("server.config", config.getPath());
    }

    @AfterClass
    public static void shippedConfigFolder() {
        // Removed after the last test, so the property does not reach other test classes run in
        // the same JVM.
        System.clearProperty("server.config");
    }

    @Before
    public void setUp() throws Exception {
        // Started again for each test, after the property set in configFolder.
        server = TestServer.start();
        // Resets the page to the default text for each test, since some tests overwrite it;
        // aWebLinkAskingForTheContainer... compares against this exact text.
        putPage("<h1>Guide</h1>");
    }

    /** The guide package's page, as it is on the server. */
    private static void putPage(String html) throws Exception {
        // Pages live under packages/<hyId>/ in the config folder; mkdirs creates packages/guide on
        // the first call and does nothing on later ones.
        File page = new File(config, "packages/guide/index.html");
        page.getParentFile().mkdirs();
        Files.writeString(page.toPath(), html);
    }

    private String guideUrl() {
        return server.url() + "/hybrid/guide/index.html";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times: each round sleeps 20 ms of real time and moves the paused main
        // looper on by 20 ms, so both get at most about 10 seconds. Background threads get the
        // real time, and tasks they post to the main thread run in the idleFor step.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // the clock goes on: a shown page's frames, and what waits behind them, come with it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checks once more after the loop, so the test fails if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app, and waits for the app config check it makes at its start. */
    private static void startApp() throws InterruptedException {
        // With lazy application loading, this first call is what creates the application and so
        // runs its start.
        RuntimeEnvironment.getApplication();
        waitFor(() -> {
            // A null config or biz list means the check has not finished; the wait ends once
            // "guide" is the first biz.
            AppConfigParams config = HybridManager.getInstance().getAppConfig();
            return config != null && config.mBizInfoList != null && !config.mBizInfoList.isEmpty()
                    && "guide".equals(config.mBizInfoList.get(0).mBizId);
        });
    }

    /** The container page the app builds the intent for (resumed, the official-build check would close it). */
    private static YodaWebActivity open(String url) {
        // The intent comes from whatever module is registered for PublishIntentFactory. The
        // lifecycle stops after visible() without resume(), and postCreate gets a null bundle, as
        // on a first launch.
        return Robolectric.buildActivity(YodaWebActivity.class,
                ModuleManager.getModule(PublishIntentFactory.class).createPublishIntent(url))
                .create().start().postCreate(null).visible().get();
    }

    private static String read(WebResourceResponse response) throws Exception {
        // Reads the whole stream as UTF-8, the charset Files.writeString uses in putPage.
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A request of the page's main frame, as the web view makes it. */
    private static WebResourceRequest request(String url) {
        // Answers as a plain GET from the main frame, with no headers, no redirect and no user
        // gesture.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aBizIdTheServerNamesOpensItsPageInTheWebView() throws Exception {
        // The app must hold the server's biz list before the container looks up bizId=guide.
        startApp();
        YodaWebActivity page = open("https://m.alpha.example/open?webview=yoda&bizId=guide");

        // Not finishing means the container accepted the link and found the biz id.
        assertFalse(page.isFinishing());
        YodaBaseWebView webView = page.getWebView();
        assertTrue(webView.isShown());
        // The biz id resolved to the guide page on the local server, not to the link's own host.
        assertEquals(guideUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPackageOnTheServerIsUnpackedAtTheStartAndServesItsPage() throws Exception {
        // a new version of the package, put on the server before the app starts
        String html = "<h1>Guide " + System.nanoTime() + "</h1>";
        putPage(html);
        startApp();
        File unpacked = new File(HybridManager.getHybridFilePath("guide"), "index.html");
        // The length is compared too, since the file can exist before the new text is fully
        // written; the text is ASCII, so its char count equals its byte count.
        waitFor(() -> unpacked.isFile() && html.length() == unpacked.length());
        // Changing the server copy after unpacking shows that the response below is read from the
        // unpacked file.
        putPage("<h1>Changed on the server since</h1>");

        YodaWebActivity page = open("https://m.alpha.example/open?webview=yoda&bizId=guide");
        YodaBaseWebView webView = page.getWebView();
        // The "?from=home" query shows that a URL with a query still maps to the package page.
        WebResourceResponse response = ((YodaWebViewClient) webView.getWebViewClient())
                .shouldInterceptRequest(webView, request(guideUrl() + "?from=home"));

        assertNotNull(response);
        assertEquals(html, read(response));
        // The match is recorded under the URL without its query and names the package "guide".
        assertEquals("guide", webView.getMatchedResourceFileInfoMap().get(guideUrl()).mHyId);
    }

    @Test
    public void aPageBridgeCallReachesTheAppsFunction() throws Exception {
        startApp();
        YodaWebActivity page = open("https://m.alpha.example/open?webview=yoda&bizId=guide");

        // as the page calls it: __yodaBridge__.invoke(namespace, command, params, callbackId)
        JsBridgeInvoker bridge = (JsBridgeInvoker) shadowOf(page.getWebView()).getJavascriptInterface("__yodaBridge__");
        // "copy" is the callback id, and the params wrap the text in a "data" object.
        bridge.invoke("component", "copyToClipboard", "{\"data\":{\"text\":\"guide link\"}}", "copy");

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy can happen on another thread or in a posted task, so the clipboard is polled.
        waitFor(clipboard::hasPrimaryClip);
        ClipData clip = clipboard.getPrimaryClip();
        assertEquals("guide link", clip.getItemAt(0).getText().toString());
    }

    /** A bridge call whose params are not JSON is answered on its callback with an error. */
    @Test
    public void aPageBridgeCallWithBrokenParamsIsAnsweredWithAnError() throws Exception {
        startApp();
        YodaWebActivity page = open("https://m.alpha.example/open?webview=yoda&bizId=guide");

        JsBridgeInvoker bridge = (JsBridgeInvoker) shadowOf(page.getWebView()).getJavascriptInterface("__yodaBridge__");
        // The params stop after "data":, so they cannot be parsed as JSON.
        bridge.invoke("component", "copyToClipboard", "{\"data\":", "copy");

        // The error comes back as script the web view evaluates: __yodaBridgeCallback__ with the
        // id "copy" and a result of 125002. String.valueOf turns a null, before any script has
        // run, into "null", which does not match.
        waitFor(() -> String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript())
                .matches(".*__yodaBridgeCallback__\\(\"copy\", \\{\"result\":125002.*"));
    }

    /**
     * A link that asks for the web container (webview=yoda) opens its biz id's page there, served
     * from the page's package.
     */
    @Test
    public void aWebLinkAskingForTheContainerOpensTheBizPageFromItsPackage() throws Exception {
        startApp();
        File unpacked = new File(HybridManager.getHybridFilePath("guide"), "index.html");
        // Waits until the default page from setUp is unpacked, checked by its length.
        waitFor(() -> unpacked.isFile() && unpacked.length() == "<h1>Guide</h1>".length());
        String link = "ks://webview?url=" + Uri.encode(server.url() + "/open?webview=yoda&bizId=guide");
        // The router is only created; getNextStartedActivity finds what it started in that step.
        Activity router = Robolectric.buildActivity(UriRouterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(YodaWebActivity.class.getName(), opened.getComponent().getClassName());

        // Builds the container from the intent the router started, with the same lifecycle steps
        // as open().
        YodaBaseWebView webView = Robolectric.buildActivity(YodaWebActivity.class, opened)
                .create().start().postCreate(null).visible().get().getWebView();
        assertEquals(guideUrl(), shadowOf(webView).getLastLoadedUrl());
        WebResourceResponse response = ((YodaWebViewClient) webView.getWebViewClient())
                .shouldInterceptRequest(webView, request(guideUrl()));
        // Served from the unpacked package: the text setUp wrote.
        assertEquals("<h1>Guide</h1>", read(response));
    }

    @Test
    public void aPackageTheServerNoLongerHoldsIsRemoved() throws Exception {
        startApp();
        // A package "old", which the server's config does not list, is added to the config map
        // with a version and a package URL on the server.
        HybridPackageInfo old = new HybridPackageInfo();
        old.mHyId = "old";
        old.mVersion = 2;
        old.mPackageUrl = server.url() + "/hybrid/pkg/old.zip";
        HybridManager.getInstance().getHybridConfigMap().put("old", old);
        File dir = new File(HybridManager.getHybridFilePath("old"));
        // mkdirs on the parent of index.html creates the package folder itself; the assert fails
        // if that folder already existed.
        assertTrue(new File(dir, "index.html").getParentFile().mkdirs());

        // the package check, as the start makes it
        HybridManager.getInstance().deleteHybrid(null);

        // Passes once "old" is gone from both the map and the disk while "guide" is still in the
        // map.
        waitFor(() -> !HybridManager.getInstance().getHybridConfigMap().containsKey("old") && !dir.exists()
                && HybridManager.getInstance().getHybridConfigMap().containsKey("guide"));
    }
}
