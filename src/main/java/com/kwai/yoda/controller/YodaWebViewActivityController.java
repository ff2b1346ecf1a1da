package com.kwai.yoda.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.kwai.yoda.R;
import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.model.LaunchModel;

import app.webview.ui.PageOverlayController;
import app.webview.ui.StatusBarController;
import app.webview.ui.TitleBarController;
import app.webview.ui.WebPageDelegate;
import g.o.s.page.LifeCyclerSubscriber;
import g.o.s.page.ManagerProvider;
import g.o.s.page.PageActionManager;
import g.o.s.page.PageContext;
import g.o.s.page.StatusBarManager;
import g.o.s.page.TitleBarManager;
import g.o.s.page.ViewComponentManager;
import yoda.hybrid.HybridPolicy;
import yoda.hybrid.HybridSecurityPolicyChecker;
import yoda.webview.WebViewPool;

/**
 * Runs a web container page in an activity whose layout is layout_default_webview: reads the
 * LaunchModel ("model" extra), puts a web view from the pool into the page, attaches it (security
 * checker, clients, managers, launch options) and loads the model's url; the activity's lifecycle,
 * back press and file chooser result go through here.
 */
public class YodaWebViewActivityController implements PageContext, ManagerProvider {
  public final Activity activity;
  public YodaBaseWebView webView;
  public LaunchModel launchModel;
  public final LifeCyclerSubscriber lifeCycler = new LifeCyclerSubscriber();
  public TitleBarManager titleBarManager;
  public StatusBarManager statusBarManager;
  public PageActionManager pageActionManager;
  public ViewComponentManager viewComponentManager;

  public YodaWebViewActivityController(Activity activity) {
    this.activity = activity;
  }

  /** The page's root view (yoda_root). */
  public View getRootView() {
    return activity.findViewById(R.id.yoda_root);
  }

  /** A model without a url closes the page. */
  public void onCreate() {
    launchModel = (LaunchModel) activity.getIntent().getSerializableExtra("model");
    if (launchModel == null || TextUtils.isEmpty(launchModel.getUrl())) {
      activity.finish();
      return;
    }
    webView = initWebView();
    webView.attach(this);
    webView.loadUrl(launchModel.getUrl());
  }

  public YodaBaseWebView getWebView() {
    return webView;
  }

  /** A web view (from the pool) put into the page's refresh layout. */
  public YodaBaseWebView initWebView() {
    YodaBaseWebView view = WebViewPool.getInstance().acquireFromActivity(activity);
    ViewGroup container = getRootView().findViewById(R.id.yoda_refresh_layout);
    container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    return view;
  }

  @Override
  public LaunchModel getLaunchModel() {
    return launchModel;
  }

  @Override
  public HybridPolicy createPolicyChecker() {
    return new HybridSecurityPolicyChecker();
  }

  @Override
  public LifeCycler getLifeCycler() {
    return lifeCycler;
  }

  /** The title bar's height as written in its dimension (44dp gives 44). */
  @Override
  public int getTitleBarHeight() {
    TypedValue value = new TypedValue();
    activity.getResources().getValue(R.dimen.titleBarHeight, value, true);
    return (int) TypedValue.complexToFloat(value.data);
  }

  /** None: the web view's own clients. */
  @Override
  public WebChromeClient getWebChromeClient() {
    return null;
  }

  @Override
  public WebViewClient getWebViewClient() {
    return null;
  }

  @Override
  public ManagerProvider getManagerProvider() {
    return this;
  }

  @Override
  public ViewComponentManager getViewComponentManager() {
    if (viewComponentManager == null) {
      viewComponentManager = new PageOverlayController(getRootView(), webView);
    }
    return viewComponentManager;
  }

  @Override
  public TitleBarManager getTitleBarManager() {
    if (titleBarManager == null) {
      titleBarManager = new TitleBarController(getRootView().findViewById(R.id.title_layout), webView);
    }
    return titleBarManager;
  }

  @Override
  public PageActionManager getPageActionManager() {
    if (pageActionManager == null) {
      pageActionManager = new WebPageDelegate(activity, webView);
    }
    return pageActionManager;
  }

  @Override
  public StatusBarManager getStatusBarManager() {
    if (statusBarManager == null) {
      statusBarManager = new StatusBarController(activity, webView);
    }
    return statusBarManager;
  }

  /** Back goes back in the page while it can. */
  public boolean interceptBackPress() {
    if (webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }

  /** The file chooser's answer (request 200) goes to the page; a cancelled one answers nothing chosen. */
  public void interceptActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode != 200 || webView == null) {
      return;
    }
    Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
    getPageActionManager().setFileResult(uri == null ? null : new Uri[] {uri});
  }

  public void onStart() {
    lifeCycler.onNext("start");
  }

  public void onResume() {
    lifeCycler.onNext("resume");
  }

  public void onPause() {
    lifeCycler.onNext("pause");
  }

  public void onStop() {
    lifeCycler.onNext("stop");
  }

  public void onDestroy() {
    lifeCycler.onNext("destroy");
  }
}
