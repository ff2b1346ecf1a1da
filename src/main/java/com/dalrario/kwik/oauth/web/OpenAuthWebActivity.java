/*
 * Shows an authorization page in the app's web view activity using its own layout.
 * createWebAuthIntent packs the URL as WebViewIntentParams alongside the redirect URI and a cookie
 * flag. OpenAuthWebView later reads that flag back from the intent extras under accept_cookies.
 */
package com.dalrario.kwik.oauth.web;

import android.content.Intent;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.kwik.oauth.R;
import com.dalrario.kwik.webview.WebViewActivity;

import app.tab.AppContext;

public class OpenAuthWebActivity extends WebViewActivity {
    public static Intent createWebAuthIntent(String url, String redirectUri, boolean acceptCookies) {
        WebViewIntentParams webViewIntentParams = new WebViewIntentParams(url);
        Intent intent = new Intent(AppContext.getContext(), OpenAuthWebActivity.class);
        intent.putExtra("intent_params", webViewIntentParams);
        intent.putExtra("redirect_uri_str", redirectUri);
        intent.putExtra("accept_cookies", acceptCookies);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_auth_web_layout;
    }
}
