/*
 * Hosts a web page with a themed title bar, driven by WebViewIntentParams read from the
 * "intent_params" extra. onCreate picks the black or white theme from the params' flags before
 * super.onCreate, binds the title bar views, sets the back or close icon and loads the given URL.
 * The close type also decides what the title bar buttons do. The web view's lifecycle follows the
 * activity's, and onDestroy clears the reference. Analytics hooks take the page name, previous URL
 * and stats params from the intent extras.
 */
package com.dalrario.kwik.webview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrario.kwik.R;
import com.dalrario.kwik.module.impl.webview.InstagramSsoInfo;
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;

import app.page.ThemedPageActivity;
import app.realtimelog.cache.JsonParams;
import app.theme.view.ThemeViews;

public class WebViewActivity extends ThemedPageActivity {
    public WebView webView;
    public TextView rightText;
    public TextView leftText;
    public ImageView rightButton;
    public ImageView leftButton;
    public TextView titleText;
    public ViewGroup titleRoot;

    public String source;

    public WebViewIntentParams intentParams;

    public int getLayoutId() {
        return R.layout.webview;
    }

    public int getThemeMode() {
        // This is null-safe, unlike onCreate, which reads intentParams.flags directly and so
        // requires the extra to be present.
        return intentParams != null ? intentParams.flags : 0;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        intentParams = getIntent().getParcelableExtra("intent_params");
        source = getIntent().getStringExtra("SOURCE");

        // setTheme must come before super.onCreate and setContentView to affect the inflated
        // views; a flags value of 1 gives the black theme and any other value gives the white one.
        setTheme(intentParams.flags == 1
                ? R.style.Kwai_Theme_Black
                : R.style.Kwai_Theme_White);

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        webView = findViewById(R.id.webView);
        rightText = findViewById(R.id.right_tv);
        leftText = findViewById(R.id.left_tv);
        rightButton = findViewById(R.id.right_btn);
        leftButton = findViewById(R.id.left_btn);
        titleText = findViewById(R.id.title_tv);
        titleRoot = findViewById(R.id.title_root);

        // Both title bar buttons run the same back logic.
        rightButton.setOnClickListener(v -> handleBack());
        leftButton.setOnClickListener(v -> handleBack());

        // A backTarget of "close" shows a close icon, and any other value, including null, shows
        // the back arrow.
        int backIconRes = TextUtils.equals(getCloseType(), "close")
                ? R.drawable.ic_titlebar_close
                : R.drawable.ic_titlebar_back;

        ThemeViews.setIconDrawableAt(intentParams.flags, leftButton, backIconRes);

        ThemeViews.setBackgroundStyle(intentParams.flags, titleRoot);
        ThemeViews.setBackgroundStyle(intentParams.flags, webView);
        // The title and side texts start out empty.
        ThemeViews.setStyledText(intentParams.flags, titleText, "");
        ThemeViews.setStyledText(intentParams.flags, leftText, "");
        ThemeViews.setStyledText(intentParams.flags, rightText, "");

        webView.loadUrl(getUrl());
    }

    @androidx.annotation.NonNull
    public String getUrl() {
        return intentParams != null ? intentParams.url : null;
    }

    public String getCloseType() {
        return intentParams != null ? intentParams.backTarget : null;
    }

    @androidx.annotation.NonNull
    public ViewGroup getTitleRoot() {
        return titleRoot;
    }

    @androidx.annotation.NonNull
    public WebView getWebView() {
        return webView;
    }

    @androidx.annotation.NonNull
    public ImageView getLeftButton() {
        return leftButton;
    }

    @androidx.annotation.NonNull
    public TextView getLeftText() {
        return leftText;
    }

    @androidx.annotation.NonNull
    public ImageView getRightButton() {
        return rightButton;
    }

    @androidx.annotation.NonNull
    public TextView getRightText() {
        return rightText;
    }

    @androidx.annotation.NonNull
    public TextView getTitleText() {
        return titleText;
    }

    @androidx.annotation.NonNull
    @Override
    public String getPageName() {
        // The sources DETAIL_LINK and PROFILE_LINK report the page as "LINK", and every other
        // source reports it as "WEB".
        if (TextUtils.equals(source, "DETAIL_LINK")
                || TextUtils.equals(source, "PROFILE_LINK")) {
            return "LINK";
        }
        return "WEB";
    }

    @Override
    public String getPrevUrl() {
        if (intentParams != null && !TextUtils.isEmpty(intentParams.prevUrl)) {
            return intentParams.prevUrl;
        }
        return "ks://webview";
    }

    @Override
    public JsonParams getStatParams() {
        // When a PAGE_PARAMS bundle is present, it replaces the default stat params entirely.
        Bundle bundle = getIntent().getBundleExtra("PAGE_PARAMS");
        if (bundle != null) {
            JsonParams.Builder builder = JsonParams.newBuilder();
            builder.putBundle(bundle);
            return builder.build();
        }
        return super.getStatParams();
    }

    public InstagramSsoInfo getSsoInfo() {
        return intentParams != null ? intentParams.ssoInfo : null;
    }

    public void handleBack() {
        // With a backTarget of "close" the activity finishes at once; otherwise the WebView steps
        // back through its history, and the activity finishes only when no history is left.
        if (TextUtils.equals(getCloseType(), "close")) {
            finish();
        } else if (!webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        // The WebView pauses before the activity's own pause and resumes after the activity's
        // resume.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The view is destroyed before the activity's own teardown, and the field is null
        // afterward.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

}
