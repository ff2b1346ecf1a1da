/*
 * Carries out page actions for a web view inside an activity: going back or closing, file picking,
 * pull-to-refresh and swipe-back. The constructor attaches a SwipeBackHelper and finds the refresh
 * layout. setPageTitle handles the "close" and "backOrClose" actions. Both exit paths leave
 * fullscreen before finishing the activity when the status bar position stored in the runtime
 * state is "none". A pull-down sends a "page-pull-down" event to the page. The spinner stops when
 * setPullLoadingResult is called or after five seconds, whichever comes first.
 */
package app.webview.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.logger.ResultType;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PullDownTypeParams;
import com.kwai.yoda.model.PullLoadingResultParams;
import com.kwai.yoda.v2.YodaWebViewActivity;

import common.util.Preconditions;
import app.hybrid.event.WebViewEventCommunication;
import app.webview.YodaLogger;
import g.o.s.page.PageActionManager;
import app.webview.swipe.SwipeBackHelper;
import app.webview.util.Constants;
import app.debug.util.LogUtil;
import app.debug.util.UiUtil;
import yoda.webview.FullscreenHelper;

/**
 * ClassName: WebPageDelegate.java
 * Description: 页面委托实现，处理 WebView 页面动作、文件选择、下拉刷新和返回收口。
 */
public class WebPageDelegate extends PageActionManager {
  public Activity activity;
  public SwipeRefreshLayout refreshLayout;
  public YodaBaseWebView webView;
  /**
   * Object whose identity tags the delayed spinner stop, so that setPullLoadingResult can cancel
   * it.
   */
  public Object refreshToken = new Object();
  public SwipeBackHelper swipeBackHelper;
  public ValueCallback<Uri[]> filePathCallback;
  public ValueCallback<Uri> fileCallback;

  public WebPageDelegate(Activity activity, YodaBaseWebView webView) {
    this.activity = activity;
    this.webView = webView;
    initWebViewHelper();
    initRefreshLayout();
  }

  @Override
  public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    return false;
  }

  public void goBack() {
    Preconditions.runOnUiThread(() -> {
      // With no web view or no history, the activity is finished; otherwise the web view goes back
      // one step in its history.
      if (webView == null || !webView.canGoBack()) {
        resetStatusBar();
        activity.finish();
      } else {
        webView.goBack();
      }
    });
  }

  public void closePage() {
    Preconditions.runOnUiThread(() -> {
      resetStatusBar();
      activity.finish();
    });
  }

  @Override
  public void setPageTitle(String pageAction) {
    // Leaving a page that has not finished loading is logged as a user cancel with code 0,
    // whatever the action.
    if (webView != null && !webView.isPageLoadFinished()) {
      YodaLogger.logWebViewLoad(webView, ResultType.USER_CANCEL, 0, null);
    }
    // Values other than these two actions do nothing more.
    switch (pageAction) {
      case "close":
        closePage();
        break;
      case "backOrClose":
        goBack();
        break;
    }
  }

  @Override
  public void setFileResult(Uri... uris) {
    // Each callback is used once and then cleared, so a second result without a new chooser only
    // logs an error.
    if (fileCallback == null && filePathCallback == null) {
      LogUtil.logError("DefaultPageActionManager", "on file Choosed but callback is null.");
      return;
    }
    // The multi-URI callback takes priority when both are set. The single-URI callback gets the
    // first URI, or null when none was chosen.
    if (filePathCallback != null) {
      filePathCallback.onReceiveValue(uris);
      filePathCallback = null;
    } else {
      fileCallback.onReceiveValue(uris == null || uris.length == 0 ? null : uris[0]);
      fileCallback = null;
    }
  }

  @Override
  public void openFileChooser(String mimeType, boolean allowMultiple,
                              ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> fileCallback) {
    // Storing both replaces any callbacks left from an earlier chooser that never returned a
    // result.
    this.filePathCallback = filePathCallback;
    this.fileCallback = fileCallback;
    Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
    getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
    getContentIntent.setType(mimeType);
    // With no activity, the callbacks are kept but no chooser opens.
    if (activity != null) {
      activity.startActivityForResult(Intent.createChooser(getContentIntent, "File Chooser"), 200);
    }
  }

  @Override
  public void onLaunchModelUpdate(LaunchModel launchModel) {
    YodaWebViewActivity.start(activity, launchModel);
  }

  @Override
  public void setPullDownType(PullDownTypeParams pullDownTypeParams) {
    if (refreshLayout == null) {
      return;
    }

    // Only the exact value "enable" turns pull-down on; any other value, including null, turns it
    // off.
    refreshLayout.setEnabled("enable".equals(pullDownTypeParams.mBehavior));
    if (refreshLayout.isEnabled()) {
      updateRefreshThreshold(pullDownTypeParams);
    }
  }

  @Override
  public void setErrorPage(String errorPageAction) {
    // An empty action counts as "default", which enables swipe-back. "none" disables it, and any
    // other value leaves it unchanged.
    if (!TextUtils.isEmpty(errorPageAction)) {
      applySwipeBackMode(errorPageAction);
    } else {
      applySwipeBackMode("default");
    }
  }

  @Override
  public void setPullLoadingResult(PullLoadingResultParams pullLoadingResultParams) {
    // Cancels the pending five-second stop, so it cannot fire during a later refresh.
    Preconditions.removeUiThreadCallbacks(refreshToken);
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public void setButton(@NonNull ButtonParams buttonParams) {
    if (!TextUtils.isEmpty(buttonParams.mPageAction)) {
      setPageTitle(buttonParams.mPageAction);
    }
  }

  public final void updateRefreshThreshold(PullDownTypeParams pullDownTypeParams) {
    // A nonzero threshold in dp, for example 80, sets both the slingshot distance and the trigger
    // distance to 80 dp converted to pixels. A threshold of 0 gives no slingshot and a 65 dp
    // trigger.
    if (pullDownTypeParams.mThreshold != 0) {
      refreshLayout.setSlingshotDistance(UiUtil.dpToPx(activity, pullDownTypeParams.mThreshold));
      refreshLayout.setDistanceToTriggerSync(UiUtil.dpToPx(activity, pullDownTypeParams.mThreshold));
    } else {
      refreshLayout.setSlingshotDistance(0);
      refreshLayout.setDistanceToTriggerSync(UiUtil.dpToPx(activity, 65f));
    }
  }

  public void initRefreshLayout() {
    refreshLayout = activity.findViewById(R.id.yoda_refresh_layout);
    if (refreshLayout == null) {
      return;
    }
    refreshLayout.setOnRefreshListener(() -> {
      reportPullDown();
      // Fallback: the spinner stops after 5000 ms even if the page never reports a result.
      Preconditions.runOnUiThreadDelay(() -> refreshLayout.setRefreshing(false), refreshToken, 5000);
    });
    // Pull-down stays off until setPullDownType enables it.
    refreshLayout.setEnabled(false);
    refreshLayout.setNestedScrollingEnabled(true);
    // A pull can start only when the web view is scrolled to the top, where scrollY is 0.
    refreshLayout.setOnChildScrollUpCallback((parent, child) -> webView.getScrollY() > 0);
  }

  public void initWebViewHelper() {
    swipeBackHelper = new SwipeBackHelper(activity);
    swipeBackHelper.attachToActivity(activity);
    webView.requestFocus(View.FOCUS_DOWN);
  }

  public void reportPullDown() {
    WebViewEventCommunication.getInstance().dispatchEvent(webView, "page-pull-down", Constants.DEFAULT_EVENT_DATA);
  }

  public void resetStatusBar() {
    // Reads the position that StatusBarController.applyStatusBarMode stores; only "none" means
    // fullscreen was turned on.
    if (webView != null && "none".equals(webView.getRunTimeState().getStatusBarPosition())) {
      FullscreenHelper.setFullscreen(activity.getWindow(), false);
    }
  }

  public void applySwipeBackMode(String errorPage) {
    switch (errorPage) {
      case "none":
        swipeBackHelper.setSwipeBackEnable(false);
        break;
      case "default":
        swipeBackHelper.setSwipeBackEnable(true);
        break;
    }
  }
}
