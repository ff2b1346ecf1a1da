/*
 * Web view client for the in-app authorization page that watches navigation for the redirect URI
 * and returns it to the caller. The constructor reads redirect_uri_str from the launching intent
 * and registers a back-press listener that cancels. A matching URL ends the activity with
 * RESULT_OK and the URL as intent data, which the presenter treats as a redirect; back press ends
 * it with RESULT_CANCELED. Both paths remove the listener before finishing.
 */
package app.auth.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dalrario.kwik.oauth.web.view.OpenAuthWebView;
import com.dalrario.kwik.webview.WebViewActivity;

import app.auth.request.AuthDebug;
import app.page.BackPressListener;
import app.main.core.web.KwaiWebViewClient;

public final class OpenAuthWebClient extends KwaiWebViewClient {
    public final BackPressListener cancelCallback;

    public Uri redirectUri;

    public OpenAuthWebClient(WebViewActivity activity) {
        super(activity);

        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            String redirectUriStr = extras.getString("redirect_uri_str", null);
            // An empty or missing value leaves redirectUri null, and then no URL is ever
            // intercepted.
            if (!TextUtils.isEmpty(redirectUriStr)) {
                redirectUri = Uri.parse(redirectUriStr);
            }
        }

        cancelCallback = () -> {
            onCancel();
            return true;
        };
        this.activity.addPageListener(cancelCallback);
    }

    public final void onCancel() {
        activity.removePageListener(cancelCallback);
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }

    public final void onRedirect(String url) {
        activity.removePageListener(cancelCallback);
        Intent intent = activity.getIntent();
        // Reuses the launching intent and replaces its data with the redirect URL, so its extras
        // travel back with the result.
        intent.setData(Uri.parse(url));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (view instanceof OpenAuthWebView) {
            OpenAuthWebView webView = (OpenAuthWebView) view;
            // Cookies are set up only when the web view has not configured them; third-party
            // cookies are refused from Lollipop on, where that setting exists.
            if (!webView.isCookieConfigured()) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.setAcceptThirdPartyCookies(view, false);
                }
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (AuthDebug.enabled) AuthDebug.log("shouldOverrideUrlLoading: " + url);
        if (redirectUri == null) return super.shouldOverrideUrlLoading(view, url);

        if (url.startsWith(redirectUri.toString())) {
            onRedirect(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
