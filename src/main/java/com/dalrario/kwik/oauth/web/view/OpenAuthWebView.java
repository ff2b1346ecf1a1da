/*
 * Web view for the authorization page: it installs OpenAuthWebClient as its client and enables the
 * JS bridge only when the hosting activity's intent has accept_cookies set to true. It casts its
 * context to an activity and to WebViewActivity, so it must be inflated inside one, such as
 * OpenAuthWebActivity.
 */
package com.dalrario.kwik.oauth.web.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import com.dalrario.kwik.webview.KwikWebView;
import com.dalrario.kwik.webview.WebViewActivity;

import app.auth.web.OpenAuthWebClient;

public class OpenAuthWebView extends KwikWebView {
    public OpenAuthWebView(Context context) {
        super(context);
    }

    public OpenAuthWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OpenAuthWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public WebViewClient createWebViewClient() {
        return new OpenAuthWebClient((WebViewActivity) getContext());
    }

    @Override
    public boolean isJsBridgeEnabled() {
        // A missing extras bundle or a missing key both give false.
        Bundle extras = ((Activity) getContext()).getIntent().getExtras();
        if (extras != null) {
            return extras.getBoolean("accept_cookies", false);
        }
        return false;
    }

    /**
     * Whether the caller set this page up to accept cookies (accept_cookies); a page without that
     * gets first-party cookies only once it has loaded.
     */
    public boolean isCookieConfigured() {
        return isJsBridgeEnabled();
    }
}
