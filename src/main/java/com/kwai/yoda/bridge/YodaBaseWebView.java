package com.kwai.yoda.bridge;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.kwai.yoda.logger.WebViewLoadEventLogger;
import com.kwai.yoda.logger.WebViewLoadParams;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.RunTimeState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.bridge.JsBridgeInvoker;
import app.webview.proxy.AjaxHelper;
import app.bridge.handler.BridgeFunction;
import g.o.s.page.ManagerProvider;
import g.o.s.page.PageContext;
import lib.core.hybrid.client.YodaWebViewClient;
import yoda.hybrid.HybridPolicy;

/**
 * A web view that pages can call the app from: it holds the page's bridge and its functions, the
 * policy that decides what a page may call, the launch model the page was opened with, its
 * runtime state and the managers of the screen around it, and it records when the page's load
 * steps happen.
 */
public abstract class YodaBaseWebView extends WebView {
  public final JsBridgeInvoker mJavascriptBridge = new JsBridgeInvoker(this);
  public HybridPolicy mSecurityPolicyChecker = HybridPolicy.DEFAULT_POLICY;
  public ManagerProvider mManagerProvider;
  public LaunchModel mLaunchModel;
  public final RunTimeState mRunTimeState = new RunTimeState();
  /** Load steps by name, in milliseconds since the epoch. */
  public final Map<String, Long> mTimeDataRecordMap = new ConcurrentHashMap<>();
  /** Resources served for the page from elsewhere than the network, by url. */
  public final Map<String, WebViewLoadParams.ResourceFileInfo> mMatchedResourceFileInfoMap =
      new ConcurrentHashMap<>();
  public final WebViewLoadEventLogger mLoadEventLogger = new WebViewLoadEventLogger();
  public String mLoadUrl;
  public long mPageStartTime;
  public volatile boolean mInjected;
  public volatile boolean mPageLoadFinished;
  /** The proxy's reader of the page's ajax bodies; the page's "interception" interface feeds it. */
  public final AjaxHelper mAjaxHelper = new AjaxHelper();

  public YodaBaseWebView(Context context) {
    super(context);
    onConstructed();
  }

  public YodaBaseWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    onConstructed();
  }

  public YodaBaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    onConstructed();
  }

  private void onConstructed() {
    logTimeDataTypeEvent("created");
    initLoadingProgressbar();
  }

  /** Adds the bar that shows the load progress of the page. */
  public abstract void initLoadingProgressbar();

  public abstract void setWebSettings(WebSettings webSettings);

  public abstract HybridPolicy createPolicyChecker();

  /** Joins the web view to the screen that shows it. */
  public abstract void attach(PageContext controller);

  public abstract YodaWebViewClient getYodaWebViewClient();

  public abstract YodaWebChromeClient getYodaWebChromeClient();

  public abstract void setProgress(int progress);

  public abstract void setProgressVisibility(int visibility);

  public abstract void injectCookie(String cookieStr);

  public String getCurrentUrl() {
    return getLoadUrl();
  }

  public abstract void setCurrentUrl(String url);

  /** Registers a function pages call as namespace.name; the app's own cannot be replaced. */
  public void addSystemFunction(String namespace, String name, BridgeFunction function) {
    mJavascriptBridge.registerSystemHandler(namespace, name, function);
  }

  public JsBridgeInvoker getJavascriptBridge() {
    return mJavascriptBridge;
  }

  public AjaxHelper acquireAjaxHelper() {
    return mAjaxHelper;
  }

  public HybridPolicy getSecurityPolicyChecker() {
    return mSecurityPolicyChecker;
  }

  public void setSecurityPolicyChecker(HybridPolicy securityPolicyChecker) {
    mSecurityPolicyChecker = securityPolicyChecker;
  }

  public ManagerProvider getManagerProvider() {
    return mManagerProvider;
  }

  public void setManagerProvider(ManagerProvider managerProvider) {
    mManagerProvider = managerProvider;
  }

  public LaunchModel getLaunchModel() {
    return mLaunchModel;
  }

  public void setLaunchModel(LaunchModel launchModel) {
    mLaunchModel = launchModel;
  }

  public RunTimeState getRunTimeState() {
    return mRunTimeState;
  }

  @Override
  public void loadUrl(String url) {
    onLoadStart(url);
    super.loadUrl(url);
  }

  @Override
  public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
    onLoadStart(url);
    super.loadUrl(url, additionalHttpHeaders);
  }

  private void onLoadStart(String url) {
    // A javascript: url runs in the page already shown and starts no new load.
    if (url != null && url.startsWith("javascript:")) {
      return;
    }
    mLoadUrl = url;
    mPageStartTime = System.currentTimeMillis();
    mPageLoadFinished = false;
    mInjected = false;
    logTimeDataTypeEvent("start_load");
  }

  /** Runs a script in the page, without waiting for its result. */
  public void evaluateJavascript(String script) {
    evaluateJavascript(script, null);
  }

  /** The url last passed to loadUrl. */
  public String getLoadUrl() {
    return mLoadUrl;
  }

  public long getPageStartTime() {
    return mPageStartTime;
  }

  public boolean isPageLoadFinished() {
    return mPageLoadFinished;
  }

  public void setPageLoadFinished(boolean pageLoadFinished) {
    mPageLoadFinished = pageLoadFinished;
    if (pageLoadFinished) {
      logTimeDataTypeEvent("load_finished");
    }
  }

  /** Whether the page's side of the bridge reported it is ready. */
  public boolean isInjected() {
    return mInjected;
  }

  public void setInjected(boolean injected) {
    mInjected = injected;
  }

  /** Records when a load step happened; the first time of a step is kept. */
  public void logTimeDataTypeEvent(String type) {
    if (type != null && !mTimeDataRecordMap.containsKey(type)) {
      mTimeDataRecordMap.put(type, System.currentTimeMillis());
    }
  }

  /**
   * Records when this view was asked for (an elapsedRealtime reading taken before it was created
   * or taken from the pool): the base the load steps are timed from.
   */
  public void logInvokeTime(long invokeElapsedRealtime) {
    long sinceInvoke = SystemClock.elapsedRealtime() - invokeElapsedRealtime;
    mTimeDataRecordMap.put("beforeViewConstructorBeCalled", System.currentTimeMillis() - sinceInvoke);
  }

  /** A view taken from the pool is made ready for its page now: its creation time is now. */
  public void logInitTime() {
    mTimeDataRecordMap.put("created", System.currentTimeMillis());
  }

  public Map<String, Long> getTimeDataRecordMap() {
    return mTimeDataRecordMap;
  }

  public Map<String, WebViewLoadParams.ResourceFileInfo> getMatchedResourceFileInfoMap() {
    return mMatchedResourceFileInfoMap;
  }

  public WebViewLoadEventLogger getLoadEventLogger() {
    return mLoadEventLogger;
  }
}
