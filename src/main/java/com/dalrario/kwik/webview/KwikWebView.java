/*
 * A WebView tied to WebViewActivity. Construction configures settings, clients, a "Kwai"
 * JavaScript bridge, focus handling and a thin progress bar drawn as a child view, and the context
 * must be that activity because several steps cast to it. Four flags let page script take over the
 * title, top buttons and back key, and every loadUrl and goBack clears them so each page starts
 * with native behavior. A back press goes first to a listener when the page has claimed the back
 * key, then to page history. A KeyboardResizer follows the view's window attach and detach.
 */
package com.dalrario.kwik.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalrario.kwik.R;

import app.core.ConfigModuleManager;
import app.core.DeviceInfo;
import app.drawable2.DrawableUtils;
import app.main.core.web.KwaiDownloadListener;
import app.main.core.web.KwaiWebChromeClient;
import app.main.core.web.KwaiWebViewClient;
import webview.jsbridge.JsBridge;
import app.share2.KeyboardResizer;
import app.main.core.web.util.UrlUtils;
import app.main.core.web.util.WebViewCompat;
import app.util2.NetworkUtils;
import app.util2.ViewUtils;
import app.common.ui.DensityUtils;

import java.util.Map;

public class KwikWebView extends WebView {

    /**
     * Set through setJsSetTitle and cleared by resetJsState.
     */
    public boolean jsTitle;

    public boolean jsTopLeftButton;

    public boolean jsTopRightButton;

    public boolean jsPhysicalBack;

    public ProgressBar progressBar;

    public OnBackPressedListener backPressedListener;

    public KeyboardResizer lifecycleHelper;

    public KwikWebView(Context context) {
        this(context, null);
    }

    public KwikWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Settings run before WebViewCompat.initialize, and the Activity cast means a context that is
     * not an activity fails here.
     */
    public KwikWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
        initTouchFocus();
        initProgressBar();
        WebViewCompat.initialize(this, isJsBridgeEnabled());
        lifecycleHelper = new KeyboardResizer((Activity) context);
    }

    public final void initProgressBar() {
        // Horizontal style with a maximum of 100, so setProgress takes a percentage from 0 to 100.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        Drawable drawable = DrawableUtils.createDrawable(android.R.color.transparent, R.color.color_7547ff);
        progressBar.setProgressDrawable(drawable);
        progressBar.setMax(100);
        // The height is 3 dp converted to pixels, and the bar sits at the top-left of the content
        // until onScrollChanged moves it.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(3.0f)));
    }


    /**
     * Subclasses can override this; its result is passed to WebViewCompat.initialize during
     * construction.
     */
    public boolean isJsBridgeEnabled() {
        return true;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public final void initSettings() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDomStorageEnabled(true);
        // All three file-access switches are turned off for loaded pages.
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(false);
        // The device's suffix is appended to the stock user agent string.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + DeviceInfo.getUserAgentSuffix());
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Checked once, at construction: -1 is WebSettings.LOAD_DEFAULT and 1 is
        // LOAD_CACHE_ELSE_NETWORK, so a view created offline prefers cached pages.
        if (NetworkUtils.isConnected()) {
            getSettings().setCacheMode(-1);
        } else {
            getSettings().setCacheMode(1);
        }
        setWebViewClient(createWebViewClient());
        setWebChromeClient(new KwaiWebChromeClient((WebViewActivity) getContext()));
        setDownloadListener(new KwaiDownloadListener((WebViewActivity) getContext()));
        // Page script sees the bridge under the name "Kwai", and destroy removes it by that same
        // name.
        addJavascriptInterface(new JsBridge((WebViewActivity) getContext()), "Kwai");
        // Remote debugging is turned on only in debug configurations on API 19 and newer.
        if (ConfigModuleManager.getInstance().isDebug() && android.os.Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Any throwable from the framework call is printed and swallowed, and this also covers the
        // null that destroy passes in.
        try {
            super.setWebChromeClient(client);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Subclasses can override this hook; the default client also needs the WebViewActivity
     * context.
     */
    public WebViewClient createWebViewClient() {
        return new KwaiWebViewClient((WebViewActivity) getContext());
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initTouchFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus(View.FOCUS_DOWN);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Actions 0 and 1 are ACTION_DOWN and ACTION_UP; either one takes focus if the
                // view lacks it, and returning false still leaves the event to the WebView.
                switch (event.getAction()) {
                    case 0:
                    case 1:
                        if (!view.hasFocus()) {
                            view.requestFocus();
                            break;
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting itself as a text editor lets the input method connect to this view.
        return true;
    }


    @Override
    public void loadUrl(String url) {
        // The URL is rewritten by UrlUtils before loading, and the JS flags are reset so the new
        // page must claim them again.
        String processedUrl = UrlUtils.processUrl(url);
        resetJsState();
        super.loadUrl(processedUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String processedUrl = UrlUtils.processUrl(url);
        resetJsState();
        super.loadUrl(processedUrl, additionalHttpHeaders);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The helper attaches after the view is in a window and detaches before the view leaves
        // it.
        this.lifecycleHelper.attach();
    }

    @Override
    public void onDetachedFromWindow() {
        this.lifecycleHelper.detach();
        super.onDetachedFromWindow();
    }

    @Override
    public void destroy() {
        removeJavascriptInterface("Kwai");
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        setDownloadListener(null);
        ((ViewGroup) getParent()).removeView(this);
        removeAllViews();
        destroyDrawingCache();
        clearHistory();
        // The framework destroy runs last, after the script bridge, clients and children are
        // detached.
        super.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. If the page has claimed the back key and a listener is set,
        // the listener handles it; otherwise, if there is history, the view goes back, and only
        // with neither does the default handling run.
        if (keyCode == 4 && isJsPhysicalBack() && backPressedListener != null) {
            backPressedListener.onBackPressed();
            return true;
        } else if (keyCode != 4 || !canGoBack()) {
            return super.onKeyDown(keyCode, event);
        } else {
            goBack();
            return true;
        }
    }

    @Override
    public void goBack() {
        resetJsState();
        super.goBack();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // WebView lays out its children as an AbsoluteLayout, so moving the bar to the scroll
        // offset keeps it at the top of the visible area.
        LayoutParams layoutParams = (LayoutParams) progressBar.getLayoutParams();
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * The visibility change is animated through ViewUtils.
     */
    public void setProgressVisibility(int visibility) {
        ViewUtils.setVisibilityAnimated(progressBar, visibility, true);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        this.backPressedListener = listener;
    }

    public void setJsSetTitle(boolean jsSetTitle) {
        this.jsTitle = jsSetTitle;
    }

    public void setJsSetTopLeftButton(boolean jsTopLeftButton) {
        this.jsTopLeftButton = jsTopLeftButton;
    }

    public void setJsSetPhysicalBack(boolean jsPhysicalBack) {
        this.jsPhysicalBack = jsPhysicalBack;
    }

    public boolean isJsTitle() {
        return jsTitle;
    }

    public boolean isJsTopLeftButton() {
        return jsTopLeftButton;
    }

    public boolean isJsTopRightButton() {
        return jsTopRightButton;
    }

    public void setJsSetTopRightButton(boolean jsTopRightButton) {
        this.jsTopRightButton = jsTopRightButton;
    }

    public boolean isJsPhysicalBack() {
        return jsPhysicalBack;
    }

    /**
     * Runs on every loadUrl and on goBack.
     */
    public final void resetJsState() {
        jsTitle = false;
        jsTopLeftButton = false;
        jsTopRightButton = false;
        jsPhysicalBack = false;
    }

    public interface OnBackPressedListener {

        void onBackPressed();

    }
}
