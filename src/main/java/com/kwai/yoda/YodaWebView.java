/*
 * Turns a WebView into a hybrid page host. On construction it sets up focus and touch handling,
 * web settings, a custom user agent and a JavaScript bridge, and registers native handlers under
 * namespaces such as system, event, webview, tool and ui. attach then takes a page context and
 * uses it to choose the security checker and web clients, falling back to Yoda defaults. It also
 * applies the launch model, adds the title-bar height to the user agent and subscribes to the
 * page's lifecycle strings. Those strings are routed to onPause, onResume and onDestroy: pause and
 * resume send an event to the page, and destroy ends the subscription, may preload a pooled
 * WebView and then destroys this one. setProgress, setProgressVisibility and onScrollChanged use
 * mLoadingProgressBar without a null check, so initLoadingProgressbar must run before any of them.
 */
package com.kwai.yoda;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.Keep;

import com.kwai.yoda.bridge.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.bridge.YodaWebChromeClient;
import com.kwai.yoda.function.CanIUseFunction;
import com.kwai.yoda.function.CheckAppInstalledFunction;
import com.kwai.yoda.function.DialogFunction;
import com.kwai.yoda.function.FetchRadarLogFunction;
import com.kwai.yoda.function.GetApiListFunction;
import com.kwai.yoda.function.GetAppInfoFunction;
import com.kwai.yoda.function.GetDeviceInfoFunction;
import com.kwai.yoda.function.GetLaunchParamsFunction;
import com.kwai.yoda.function.GetLocationFunction;
import com.kwai.yoda.function.GetNetworkTypeFunction;
import com.kwai.yoda.function.LaunchAppFunction;
import com.kwai.yoda.function.SendRadarLogFunction;
import com.kwai.yoda.model.LaunchModel;

import sdk.core.ImSdkManager;
import lib.core.base.sdk.util.CacheChecker;
import app.util.StringUtils2;
import lib.core.hybrid.LaunchModelBinder;
import lib.core.hybrid.client.YodaWebViewClient;
import lib.core.hybrid.cookie.CookieInjector;
import lib.core.hybrid.cookie.CookieSetter;
import app.hybrid.event.WebViewEventCommunication;
import app.bridge.handler.AddEventFunction;
import app.bridge.handler.BackOrCloseFunction;
import app.bridge.handler.ButtonFunction;
import app.bridge.handler.HideLoadingHandler;
import app.bridge.handler.LaunchFunction;
import app.bridge.handler.PageStyleFunction;
import app.bridge.handler.PreloadFunction;
import app.bridge.handler.PullDownTypeFunction;
import app.bridge.handler.PullLoadingFunction;
import app.bridge.handler.RemoveEventFunction;
import app.bridge.handler.RemoveEventListenerFunction;
import app.bridge.handler.ResumeFunction;
import app.bridge.handler.SetBehaviorFunction;
import app.bridge.handler.SetBehaviorHandler;
import app.bridge.handler.SetButtonFunction;
import app.bridge.handler.SetStatusBarHandler;
import lib.core.hybrid.function.SetTitleFunction;
import app.bridge.handler.ShowLoadingHandler;
import app.bridge.handler.ToastFunction;
import g.o.s.page.PageContext;
import yoda.webview.WebViewPool;
import lib.core.hybrid.proxy.AjaxBodyBridge;
import lib.core.hybrid.security.ForegroundChecker;
import yoda.hybrid.HybridPolicy;
import yoda.hybrid.HybridSecurityPolicyChecker;
import app.debug.util.ColorUtil;
import app.debug.util.FileUtil;
import app.debug.util.LogUtil;
import app.debug.util.NetworkUtil;
import app.debug.util.UiUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 管理WebView的生命周期
 * 1. 应用状态，onResume / onPause
 * 2. 当前Page的状态, start / stop / destroy
 */

@Keep
public class YodaWebView extends YodaBaseWebView {

  public static final String TAG = "YodaWebView";

  /**
   * Horizontal bar created in initLoadingProgressbar and added as a child view; it is repositioned
   * on every scroll so it stays at the top of the visible area.
   */
  public ProgressBar mLoadingProgressBar;
  /**
   * Assigned first in init so that getUserAgent, reached through initWebSettings, can use it to
   * read the network type and status-bar height.
   */
  public Context mContext;

  /**
   * Set by setWebChromeClient only when the installed client is a YodaWebChromeClient, otherwise
   * null; the getters below prefer it over the framework's client.
   */
  public YodaWebChromeClient mYodaWebChromeClient;
  /**
   * Kept in step with setWebViewClient the same way; getCurrentUrl and setCurrentUrl read and
   * write the URL through it.
   */
  public YodaWebViewClient mYodaWebViewClient;

  /**
   * Subscription to the page lifecycle created in attach; onDestroy disposes it and clears it.
   */
  public Disposable mLifeCycleDisposable;

  /**
   * Exposes the base class's bridge object as __yodaBridge__ and an AjaxBodyBridge as
   * interception, removes searchBoxJavaBridge_ on every API level, then registers the native
   * functions.
   */
  @SuppressLint("AddJavascriptInterface")
  private void initJavascriptInterface() {
    // Yoda的JavaScript注入点
    addJavascriptInterface(mJavascriptBridge, "__yodaBridge__");
    addJavascriptInterface(new AjaxBodyBridge(this), "interception");
    removeJavascriptInterface("searchBoxJavaBridge_");
    initSystem();
  }

  /**
   * Each call pairs a namespace and a function name with a handler that holds this view. A page
   * call is found by that pair, so a name can repeat across namespaces but must be unique within
   * one.
   */
  private void initSystem() {
    addSystemFunction("system", "getDeviceInfo", new GetDeviceInfoFunction(this));
    addSystemFunction("system", "getAppInfo", new GetAppInfoFunction(this));
    addSystemFunction("system", "getNetworkType", new GetNetworkTypeFunction(this));
    //地理位置
    addSystemFunction("system", "getLocation", new GetLocationFunction(this));
    addSystemFunction("event", "addEventListener", new AddEventFunction(this));
    addSystemFunction("event", "removeEventListener", new RemoveEventListenerFunction(this));
    addSystemFunction("event", "dispatchEvent", new RemoveEventFunction(this));
    //打开webView
    addSystemFunction("webview", "open", new LaunchFunction(this));
    //关闭webView
    addSystemFunction("webview", "close", new ResumeFunction(this));
    addSystemFunction("webview", "getLaunchParams", new GetLaunchParamsFunction(this));
    addSystemFunction("webview", "backOrClose", new BackOrCloseFunction(this));
    //工具
    addSystemFunction("tool", "checkAppInstalled", new CheckAppInstalledFunction(this));
    addSystemFunction("tool", "launchApp", new LaunchAppFunction(this));
    //设置客户端日志
    addSystemFunction("tool", "setClientLog", new PreloadFunction(this));
    //获取api列表
    addSystemFunction("tool", "getApiList", new GetApiListFunction(this));
    addSystemFunction("tool", "canIUse", new CanIUseFunction(this));
    // The function name comes from the handler class's own constant rather than a literal.
    addSystemFunction("tool", SendRadarLogFunction.FUNCTION_NAME, new SendRadarLogFunction(this));
    addSystemFunction("tool", "fetchWebLoadStatistics", new FetchRadarLogFunction(this));
    //头部相关
    //设置title
    addSystemFunction("ui", "setTitle", new SetTitleFunction(this));
    addSystemFunction("ui", "setTopBarStyle", new PageStyleFunction(this));
    addSystemFunction("ui", "setStatusBarStyle", new SetStatusBarHandler(this));
    addSystemFunction("ui", "setSlideBackBehavior", new SetBehaviorHandler(this));
    addSystemFunction(
          "ui", "setPhysicalBackButtonBehavior", new SetBehaviorFunction(this));
    addSystemFunction("ui", "removeTopBarButton", new ButtonFunction(this));
    addSystemFunction("ui", "setTopBarButton", new SetButtonFunction(this));
    //toast
    addSystemFunction("ui", "showToast", new ToastFunction(this));
    addSystemFunction("ui", "showDialog", new DialogFunction(this));
    addSystemFunction("ui", "showLoading", new ShowLoadingHandler(this));
    addSystemFunction("ui", "hideLoading", new HideLoadingHandler(this));
    addSystemFunction("ui", "setBounceStyle", new PullDownTypeFunction(this));
    addSystemFunction("ui", "stopPullDown", new PullLoadingFunction(this));
  }

  /**
   * With a valid hex progressColor in the launch model, the bar gets a solid color wrapped in a
   * ClipDrawable. It clips horizontally from the left, so a progress of 40 out of 100 shows the
   * leftmost 40 percent. Otherwise the packaged progressbar_webview drawable is used. The launch
   * model must already be set when the bar is built for the custom color to apply.
   */
  private Drawable getProgressBarDrawable() {
    if (getLaunchModel() != null && ColorUtil.isHexColor(getLaunchModel().getProgressColor())) {
      return new ClipDrawable(new ColorDrawable(Color.parseColor(getLaunchModel().getProgressColor())),
            Gravity.LEFT, ClipDrawable.HORIZONTAL);
    }
    return getResources().getDrawable(R.drawable.progressbar_webview);
  }

  public YodaWebView(Context context) {
    super(context);
    init(context);
  }

  public YodaWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public YodaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Order matters: settings need mContext for the user agent, and the bridge is registered only
   * after JavaScript has been enabled in the settings.
   */
  private void init(Context context) {
    mContext = context;
    initViewSettings();
    initWebSettings();
    initJavascriptInterface();
    // Remote debugging of web contents exists only from KitKat on, and it is turned on only when
    // the bridge reports a level above debug.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (YodaBridge.get().aboveDebugLevel()) {
        WebView.setWebContentsDebuggingEnabled(true);
      }
    }

  }

  private void initWebSettings() {
    setWebSettings(getSettings());
  }

  public void checkHybridPackage(LaunchModel launchModel) {
    LaunchModelBinder.checkPackage(launchModel);
  }

  /**
   * Makes the view focusable in touch mode so that page inputs can take keyboard focus.
   */
  @SuppressLint("ClickableViewAccessibility")
  public void initViewSettings() {
    setFocusable(true);
    setFocusableInTouchMode(true);
    requestFocus(View.FOCUS_DOWN);
    setOnTouchListener((view, motionEvent) -> {
      switch (motionEvent.getAction()) {
        // ACTION_DOWN has no break and falls into ACTION_UP, so both press and release take focus
        // back if the view lost it.
        case MotionEvent.ACTION_DOWN:

        case MotionEvent.ACTION_UP:
          // 同时如果未聚焦，就聚焦一下
          if (!view.hasFocus()) view.requestFocus();
          break;
        default:
          break;
      }
      // Returning false leaves the event unconsumed, so the WebView still scrolls, clicks and
      // zooms as usual.
      return false;
    });
  }

  /**
   * With a null controller the error is logged and nothing is attached, and no lifecycle
   * subscription is made. Clients are installed before the launch model is set and bound, and the
   * lifecycle subscription is made last.
   */
  @Override
  public void attach(PageContext controller) {
    if (controller == null) {
      LogUtil.logException(TAG, new IllegalArgumentException("controller cannot be NULL!"));
      return;
    }
    initSecurityChecker(controller);
    initWebClient(controller);
    /**
     * 将 ManagerProvider 透传
     */
    setManagerProvider(controller.getManagerProvider());
    setLaunchModel(controller.getLaunchModel());
    checkHybridPackage(controller.getLaunchModel());

    handleLaunchModel();
    //处理外部controller
    handleController(controller);
    //订阅生命周期事件
    mLifeCycleDisposable =
          Observable.create(controller.getLifeCycler()).subscribe(createLifecycleObserver(),
                Throwable::printStackTrace);
  }

  /**
   * Binds page and layout settings from the launch model, then applies a background color only if
   * the model gives a valid hex string.
   */
  public void handleLaunchModel() {
    LaunchModelBinder.bindPage(this);
    LaunchModelBinder.bindLayout(this);
    if (getLaunchModel() != null && ColorUtil.isHexColor(getLaunchModel().getBackgroundColor())) {
      setBackgroundColor(Color.parseColor(getLaunchModel().getBackgroundColor()));
    }
  }

  /**
   * Adds the controller's title-bar height to the end of the current user agent. For example, a
   * height of 48 adds " TitleHT/48" after the StatusHT token written by setWebSettings.
   */
  public void handleController(PageContext controller) {
    if (controller == null) return;
    if (getSettings() != null) {
      //获取标题栏高度
      int titleBarHeight = controller.getTitleBarHeight();
      getSettings().setUserAgentString(
            getSettings().getUserAgentString() + " TitleHT/" + titleBarHeight);
    }
  }

  /**
   * A maximum of 100 lets setProgress take the page's load percentage directly. The bar is 3 dp
   * tall and as wide as the view. INVISIBLE rather than GONE keeps its layout slot when progress
   * is hidden.
   */
  @Override
  public void initLoadingProgressbar() {
    mLoadingProgressBar =
          new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
    mLoadingProgressBar.setProgressDrawable(getProgressBarDrawable());
    mLoadingProgressBar.setMax(100);
    if (getLaunchModel() != null && getLaunchModel().isShowProgress()) {
      mLoadingProgressBar.setVisibility(View.VISIBLE);
    } else {
      mLoadingProgressBar.setVisibility(View.INVISIBLE);
    }
    ViewGroup.LayoutParams lp =
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtil.dpToPx(getContext(), 3.0F));
    // WebView is an AbsoluteLayout, so addView converts these params to
    // AbsoluteLayout.LayoutParams, which is the type onScrollChanged casts them to.
    addView(mLoadingProgressBar, lp);
  }

  @Override
  @SuppressLint("SetJavaScriptEnabled")
  public void setWebSettings(WebSettings webSettings) {
    // A null settings object is ignored and nothing below is applied.
    if (webSettings == null) return;
    //让WebView支持执行JavaScript脚本
    try {
      webSettings.setJavaScriptEnabled(true);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    //设置内置缩放控件，若该值为false，则不可缩放
    webSettings.setBuiltInZoomControls(true);
    //支持缩放
    webSettings.setSupportZoom(true);
    //隐藏原生的缩放控件
    webSettings.setDisplayZoomControls(false);
    //使用宽视口
    webSettings.setUseWideViewPort(true);
    //缩放至屏幕的大小
    webSettings.setLoadWithOverviewMode(true);
    //开启DOM storage API后，WebView可以使用localStorage和sessionStorage
    webSettings.setDomStorageEnabled(true);
    // Plugins are allowed only at a level above debug and are off otherwise.
    if (YodaBridge.get().aboveDebugLevel()) {
      webSettings.setPluginState(WebSettings.PluginState.ON);
    } else {
      webSettings.setPluginState(WebSettings.PluginState.OFF);
    }
    // All three file-access switches are off, so file URLs cannot read other files or reach other
    // origins.
    webSettings.setAllowFileAccessFromFileURLs(false);
    webSettings.setAllowUniversalAccessFromFileURLs(false);
    webSettings.setAllowFileAccess(false);

    // Compatibility mode lets an HTTPS page load some insecure subresources; the API exists only
    // from Lollipop on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }
    //用于设置缓存模式
    if (CacheChecker.isNetworkConnected(ImSdkManager.getInstance().getContext())) {
      //默认缓存模式. 在不需要重新装载数据时使用缓存, 否则从网络上获取. 在后退时不重新装载数据.
      getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    } else {
      // 加载页面优先使用缓存
      getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      //是否将播放多媒体文件需要用户手势操作，设置为false表示不需要用户手势就可播放
      webSettings.setMediaPlaybackRequiresUserGesture(false);
    }
    // The user agent is rebuilt from the current string plus the Yoda tokens, so later code such
    // as handleController appends after them.
    webSettings.setUserAgentString(getUserAgent(webSettings).toString());

    // Remove built-in JS interfaces on old versions to avoid security risks.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      removeJavascriptInterface("searchBoxJavaBridge_");
      removeJavascriptInterface("accessibility");
      removeJavascriptInterface("accessibilityTraversal");
    }
  }

  /**
   * Default checker, also used by initSecurityChecker when the controller supplies none.
   */
  @Override
  public HybridPolicy createPolicyChecker() {
    return new HybridSecurityPolicyChecker();
  }

  public StringBuilder getUserAgent(WebSettings webSettings) {
    StringBuilder userAgent = new StringBuilder(
          webSettings.getUserAgentString())
          .append(" ")
          .append("Yoda")
          .append("/")
          .append("1.4.6.2")
          .append(" ")
          .append("NetType")
          .append("/")
          .append(NetworkUtil.getNetworkType(mContext))
          .append(" ")
          .append("StatusHT")
          .append("/")
          .append(UiUtil.getStatusBarHeightDp(mContext));
    return userAgent;
  }

  /**
   * A checker from the controller takes precedence; null falls back to
   * HybridSecurityPolicyChecker, so the field is never left null after attach.
   */
  public void initSecurityChecker(PageContext controller) {
    mSecurityPolicyChecker = controller.createPolicyChecker();
    if (mSecurityPolicyChecker == null) {
      mSecurityPolicyChecker = new HybridSecurityPolicyChecker();
    }
  }

  /**
   * Uses the overridden setters, so the mYoda* fields end up referencing the installed clients
   * only when those clients are Yoda types.
   */
  public void initWebClient(PageContext pageController) {
    //获取controller的设置
    WebViewClient webViewClient = pageController.getWebViewClient();
    setWebViewClient(webViewClient == null ? createWebViewClient() : webViewClient);
    WebChromeClient webChromeClient = pageController.getWebChromeClient();
    setWebChromeClient(webChromeClient == null ? createWebChromeClient() : webChromeClient);
  }

  /**
   * 将生命周期事件分发到对应的回调
   */
  public Consumer<String> createLifecycleObserver() {
    // Names outside the five listed are ignored; start and stop call hooks that do nothing here.
    return event -> {
      switch (event) {
        case "pause":
          onPause();
          break;
        case "resume":
          onResume();
          break;
        case "start":
          onStart();
          break;
        case "stop":
          onStop();
          break;
        case "destroy":
          onDestroy();
          break;
        default:
          break;
      }
    };
  }

  /**
   * Sends a pause event whose type is pagePause while the app is in the foreground and appPause
   * otherwise.
   */
  @Override
  public void onPause() {
    super.onPause();
    WebViewEventCommunication.getInstance().dispatchEvent(this, "pause",
          FileUtil.format("{'type': '%s'}",
                ForegroundChecker.isAppForeground(getContext()) ? "pagePause" : "appPause")
    );
  }

  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    // Moving the bar to the scroll offset keeps it at the viewport's top-left, because
    // AbsoluteLayout places children in content coordinates. For example, scrolling to t=600 puts
    // the bar at y=600.
    AbsoluteLayout.LayoutParams lp =
          (AbsoluteLayout.LayoutParams) mLoadingProgressBar.getLayoutParams();
    lp.x = l;
    lp.y = t;
    mLoadingProgressBar.setLayoutParams(lp);
    super.onScrollChanged(l, t, oldl, oldt);
  }

  /**
   * Prefers the URL tracked by the Yoda client and falls back to getLoadUrl when there is no such
   * client or its URL is empty.
   */
  @Override
  public String getCurrentUrl() {
    YodaWebViewClient webViewClient = getYodaWebViewClient();
    if (webViewClient == null || StringUtils2.isEmpty(webViewClient.getUrl())) {
      return getLoadUrl();
    } else {
      return webViewClient.getUrl();
    }
  }

  @Override
  public void setCurrentUrl(String url) {
    YodaWebViewClient webViewClient = getYodaWebViewClient();
    // When the client is missing this does nothing and getCurrentUrl keeps returning getLoadUrl.
    if (webViewClient != null) {
      webViewClient.setUrl(url);
    }
  }

  @Override
  public WebChromeClient getWebChromeClient() {
    // Returns the Yoda client when one is installed and otherwise defers to the framework.
    return mYodaWebChromeClient == null ? super.getWebChromeClient() : mYodaWebChromeClient;
  }

  @Override
  public WebViewClient getWebViewClient() {
    return mYodaWebViewClient == null ? super.getWebViewClient() : mYodaWebViewClient;
  }

  @Override
  public YodaWebViewClient getYodaWebViewClient() {
    return mYodaWebViewClient;
  }

  @Override
  public YodaWebChromeClient getYodaWebChromeClient() {
    return mYodaWebChromeClient;
  }

  public YodaWebChromeClient createWebChromeClient() {
    return new YodaWebChromeClient(this);
  }

  public YodaWebViewClient createWebViewClient() {
    return new YodaWebViewClient(this);
  }

  @Override
  public void setProgress(int progress) {
    // Expects a value from 0 to 100, matching the maximum set in initLoadingProgressbar.
    mLoadingProgressBar.setProgress(progress);
  }

  @Override
  public void setProgressVisibility(int visibility) {
    // When the launch model does not ask for progress, the bar is animated to INVISIBLE whatever
    // visibility is requested. Both branches use the platform's short animation duration.
    if (getLaunchModel() != null && getLaunchModel().isShowProgress()) {
      UiUtil.animateVisibility(mLoadingProgressBar, visibility,
            getResources().getInteger(android.R.integer.config_shortAnimTime), null);
    } else {
      UiUtil.animateVisibility(mLoadingProgressBar, View.INVISIBLE,
            getResources().getInteger(android.R.integer.config_shortAnimTime), null);
    }
  }

  @Override
  public void setWebViewClient(WebViewClient webViewClient) {
    // The framework client is always replaced; the typed field is cleared for non-Yoda clients so
    // it never points at a client that has been replaced.
    super.setWebViewClient(webViewClient);
    if (webViewClient instanceof YodaWebViewClient) {
      mYodaWebViewClient = (YodaWebViewClient) webViewClient;
    } else {
      mYodaWebViewClient = null;
    }
  }

  @Override
  public void setWebChromeClient(WebChromeClient webChromeClient) {
    super.setWebChromeClient(webChromeClient);
    if (webChromeClient instanceof YodaWebChromeClient) {
      mYodaWebChromeClient = (YodaWebChromeClient) webChromeClient;
    } else {
      mYodaWebChromeClient = null;
    }
  }

  public ProgressBar getProgressBar() {
    return mLoadingProgressBar;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Here the choice between pageResume and appResume depends on YodaBridge's foreground flag,
    // whereas onPause asks ForegroundChecker.
    WebViewEventCommunication.getInstance().dispatchEvent(
          this, "resume",
          String.format("{'type': '%s'}",
                YodaBridge.get().isForeground() ? "pageResume" : "appResume"));
  }

  public void onStart() {

  }

  public void onStop() {

  }

  public void onDestroy() {
    // The lifecycle subscription is disposed before anything else, so no further lifecycle events
    // reach this view while it is torn down.
    if (mLifeCycleDisposable != null && !mLifeCycleDisposable.isDisposed()) {
      mLifeCycleDisposable.dispose();
    }
    mLifeCycleDisposable = null;
    BridgeInitConfig initConfig = YodaBridge.get().getConfig();
    // When the config enables preloading, a fresh WebView is prepared in the pool before this one
    // is destroyed.
    if (initConfig != null && initConfig.isPreloadWebViewEnable()) {
      WebViewPool.getInstance().preloadWebView(ImSdkManager.getInstance().getContext());
    }
    // destroy comes last, after the subscription is gone and any replacement has been requested.
    destroy();
  }

  @Override
  public void injectCookie(String cookieStr) {
    // CookieInjector processes the cookie string for this view; its callback receives a value and
    // a URL and passes both to CookieSetter.setCookie with this view's context.
    CookieInjector.inject(
          this, cookieStr,
          (flag, url) ->
                CookieSetter.setCookie(getContext(), url, flag));
  }

}
