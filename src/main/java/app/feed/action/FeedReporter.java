/*
 * Opens the report web page for a feed from the current activity. reportFeed gives up silently on
 * an empty id, or when the activity is missing or finishing. A logged-out user goes through login
 * first, and the call is retried with the same id on success. Otherwise it builds the report URL
 * and starts a web view intent for it.
 */
package app.feed.action;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import app.activity.callback.SimpleResultCallback;
import com.app.main.plugin.api.login.LoginModule;
import app.page.ThemedPageActivity;
import app.tab.AppContext;
import app.webview.data.WebViewData;
import app.webview.data.WebViewIntentFactory;
import app.webutil.WebUrlBuilder;
import app.webutil.WebUrls;

public final class FeedReporter {

    public static void reportFeed(final String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return;
        }
        final ThemedPageActivity activity = AppContext.getCurrentActivity();
        // Both the login flow and startActivity need a live activity to start from.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!Me.getInstance().isLoggedIn()) {
            ModuleManager.getModule(LoginModule.class).login(
                    activity,
                    "FEED_DETAIL_FEED_REPORT",
                    null,
                    new SimpleResultCallback() {
                        @Override
                        public void onActivityResultOk(Intent data) {
                            reportFeed(feedId);
                        }
                    });
            return;
        }

        WebViewData webData = new WebViewData();
        // The title carries the feed id, and the url field carries a JSON object of the previous
        // page URLs rather than a web address; this object is what buildReportUrl receives.
        webData.title = feedId;
        JsonObject paramBuilder = new JsonObject();
        paramBuilder.addProperty("refer", activity.getPrevUrl());
        paramBuilder.addProperty("preRefer", activity.getPrevUrlExtra());
        webData.url = paramBuilder.toString();

        WebViewIntentParams intentParams = new WebViewIntentParams(WebUrlBuilder.buildReportUrl(WebUrls.reportUrl, "video", webData),
                "ks://report");
        intentParams.flags = 1;
        activity.startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(intentParams));
    }
}
