package app.user.report;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import app.page.ThemedPageActivity;
import app.tab.AppContext;
import app.webview.data.WebViewData;
import app.webview.data.WebViewIntentFactory;
import app.webutil.WebUrlBuilder;
import app.webutil.WebUrls;

/**
 * Opens the report page for a user, as FeedReporter does for a video: the user id goes in the
 * reported object, the pages the user came from in the extra.
 */
public final class ReportUser {

    private ReportUser() {
    }

    public static void reportUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ThemedPageActivity activity = AppContext.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        WebViewData webData = new WebViewData();
        webData.title = userId;
        JsonObject refer = new JsonObject();
        refer.addProperty("refer", activity.getPrevUrl());
        refer.addProperty("preRefer", activity.getPrevUrlExtra());
        webData.url = refer.toString();

        WebViewIntentParams intentParams = new WebViewIntentParams(
                WebUrlBuilder.buildReportUrl(WebUrls.reportUrl, "user", webData), "ks://report");
        intentParams.flags = 1;
        activity.startActivity(ModuleManager.getModule(WebViewIntentFactory.class).createWebViewIntent(intentParams));
    }
}
