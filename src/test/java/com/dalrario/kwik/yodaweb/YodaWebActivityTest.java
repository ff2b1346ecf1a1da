package com.dalrario.kwik.yodaweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.CookieManager;

import com.kwai.yoda.BridgeInitConfig;
import com.kwai.yoda.YodaBridge;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.AppConfigParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.LaunchOptionParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yoda.hybrid.HybridManager;
import yoda.webview.BridgeConfigStore;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class YodaWebActivityTest {

    @Test
    public void theContainerLoadsItsPageAndBackGoesBackInItFirst() {
        Application app = RuntimeEnvironment.getApplication();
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

    @Test
    public void aPagesBridgeCallReachesTheAppsFunction() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BridgeConfigStore.getInstance().cookieHosts = null;
        BridgeConfigStore.getInstance().jsBridgeApiMap = null;
        YodaBridge.get().initConfig(app, new BridgeInitConfig.Builder(app)
                .setGlobalCookieHosts(() -> Collections.singleton("example.com"))
                .setGlobalJsBridgeApiMap(() -> Collections.singletonMap("example.com", Collections.singletonList(".*")))
                .build());
        YodaWebActivity page = Robolectric.buildActivity(YodaWebActivity.class,
                YodaWebActivity.Companion.createIntent("https://example.com/a")).create().start().postCreate(null).get();
        shadowOf(Looper.getMainLooper()).idle();
        YodaBaseWebView webView = page.getWebView();
        webView.setCurrentUrl("https://example.com/a");

        webView.getJavascriptBridge().invoke("interact", "injectCookie", "{\"url\":\"https://example.com/a\"}", "cb1");
        String cookies = null;
        for (int i = 0; i < 100 && cookies == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            cookies = CookieManager.getInstance().getCookie("https://example.com");
        }
        assertTrue(cookies, cookies != null && cookies.contains("userId="));
    }

    @Test
    public void aBizIdOpensItsConfiguredPageWithItsLaunchOptions() {
        Application app = RuntimeEnvironment.getApplication();
        YodaBridge.get().initConfig(app, new BridgeInitConfig.Builder(app).build());
        AppConfigParams.BizInfo biz = new AppConfigParams.BizInfo();
        biz.mBizId = "help";
        biz.mUrl = "https://example.com/help?project_id=p7";
        biz.mLaunchOptions = new LaunchOptionParams();
        biz.mLaunchOptions.mTitle = "Help";
        AppConfigParams config = new AppConfigParams();
        config.mBizInfoList = Collections.singletonList(biz);
        HybridManager.getInstance().setAppConfig(config);

        YodaWebActivity page = Robolectric.buildActivity(YodaWebActivity.class,
                YodaWebActivity.Companion.createIntent("https://example.com/open?webview=yoda&bizId=help"))
                .create().start().postCreate(null).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.com/help?project_id=p7", shadowOf(page.getWebView()).getLastLoadedUrl());
        LaunchModel model = (LaunchModel) page.getIntent().getSerializableExtra("model");
        assertEquals("Help", model.getTitle());
        assertEquals("p7", model.getProjectId());
        HybridManager.getInstance().setAppConfig(null);
    }
}
