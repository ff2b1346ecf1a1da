/*
 * Hosts a web page in a full-screen activity configured by a LaunchModel passed in the intent's
 * "model" extra. onCreate and onNewIntent both resolve the model and call onHandleIntent, which
 * destroys any earlier web view, builds a new one, creates the title and status bar managers, and
 * applies the model to the title bar, page style, status bar, swipe-back and pull-down behaviour.
 * The lazily created managers all hold the current web view, so onHandleIntent clears them
 * whenever it replaces the view. Lifecycle callbacks and the back key are forwarded to the page as
 * JavaScript events.
 */
package com.kwai.yoda;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lib.web.base.text.TextUtils2;
import lib.web.support.ui.util.YodaUtils;
import lib.web.core.event.JsEventDispatcher;
import lib.web.core.factory.WebViewFactory;
import lib.web.core.hybrid.DefaultSecurityPolicyChecker;
import lib.web.core.hybrid.HybridFilter;
import lib.web.core.hybrid.HybridManager;
import lib.web.core.manager.PageActionManager;
import lib.web.core.manager.StatusBarManager;
import lib.web.core.manager.TitleBarManager;
import lib.web.core.manager.ViewComponentManager;
import lib.web.core.impl.DefaultPageActionManager;
import lib.web.core.impl.DefaultStatusBarManager;
import lib.web.core.impl.DefaultTitleBarManager;
import lib.web.core.impl.DefaultViewComponentManager;
import lib.web.core.swipe.SwipeBackLayout;
import lib.web.core.util.StringFormatter;
import lib.web.core.util.YodaLog;
import lib.web.core.view.ViewHelper;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.hybrid.HybridManagerImpl;
import com.kwai.yoda.interfaces.IYodaWebViewActivity;
import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.HybridPackageInfo;
import com.kwai.yoda.model.LaunchModel;
import com.kwai.yoda.model.PageStyleParams;
import com.kwai.yoda.model.PullDownTypeParams;
import com.kwai.yoda.model.RunTimeState;
import com.kwai.yoda.model.StatusBarParams;

import d.b.a.i_2;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可加载H5的Activity
 *
 * @Deprecated 不推荐使用
 */
@Keep
@Deprecated
public class YodaWebViewActivity extends i_2 implements IYodaWebViewActivity {

    /**
     * Replaced on every onHandleIntent and destroyed in onDestroy; onResume, onPause and
     * onBackPressed call it directly and expect it to be set.
     */
    public YodaBaseWebView mWebView;

    public LaunchModel mLaunchModel;

    /**
     * Created lazily by getTitleBarManager and cleared when the web view is replaced;
     * handleLaunchModel and initDefaultBtn do their title bar work only while it is non-null.
     */
    public TitleBarManager mTitleBarManager;

    public ViewComponentManager mViewComponentManager;

    public StatusBarManager mStatusBarManager;

    public PageActionManager mPageActionManager;

    /**
     * Built anew on each onHandleIntent before handleLaunchModel runs, because setSlideBehavior
     * uses it.
     */
    public SwipeBackLayout mSwipeBackLayout;

    /**
     * Refreshed in onStart and read in onResume to choose between the "pageResume" and "appResume"
     * event types; starts as true.
     */
    public boolean isForeground = true;

    /**
     * The extra key "model" must match the one read by resolveLaunchModel, and
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    public static void startWebViewActivity(Context context, LaunchModel launchModel) {
        Intent intent = new Intent(context, YodaWebViewActivity.class);
        intent.putExtra("model", launchModel);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() with zero animation resources, so the page closes without a
        // transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_default_webview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The model is resolved before super.onCreate, so it is already set while the superclass's
        // onCreate runs.
        mLaunchModel = resolveLaunchModel();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Any exception from building the ViewHelper is printed and ignored, so creation still
        // reaches onHandleIntent.
        try {
            View contentView = this.findViewById(android.R.id.content);
            new ViewHelper(contentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onHandleIntent();
    }

    /**
     * 下载未被过滤的hybrid包
     */
    private void checkHybridPackage() {
        // Returns early when there is no model, the model names no hybrid ids, or no package info
        // is known. For example, with ids {a, b} and info only for a, just a is considered, and
        // only if HybridFilter does not filter it.
        if (null == mLaunchModel || null == mLaunchModel.mHyIdSet || mLaunchModel.mHyIdSet.size() == 0
                || HybridManagerImpl.getInstance().getPackageInfoMap().size() == 0) {
            return;
        }
        for (String hyId : mLaunchModel.mHyIdSet) {
            boolean hasHyId = HybridManagerImpl.getInstance().getPackageInfoMap().containsKey(hyId);
            if (hasHyId && !HybridFilter.Holder.INSTANCE.isFiltered(hyId)) {
                HybridPackageInfo info = HybridManagerImpl.getInstance().getPackageInfoMap().get(hyId);
                if (null == info) {
                    continue;
                }
                HybridManagerImpl.getInstance().downloadPackage(info.mHyId, info.mPackageUrl, false, info.mChecksum,
                        HybridManager.getPackagePath(info.mHyId), null);
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that resolveLaunchModel reads the new intent; when the new
        // intent has no model, the previous model is kept and the page is rebuilt from it.
        setIntent(intent);
        mLaunchModel = resolveLaunchModel();
        onHandleIntent();
    }

    /**
     * 生成WebView，如果需要生成自定义的WebView，覆写该方法
     *
     * @return WebView
     */
    public YodaBaseWebView generateWebView() {
        // The layout must contain R.id.yoda_refresh_layout, and the new view is added to it
        // filling both dimensions; a subclass overriding this must also return a view that is
        // already attached.
        SwipeRefreshLayout rootLayout = (SwipeRefreshLayout) findViewById(R.id.yoda_refresh_layout);
        YodaBaseWebView webView = WebViewFactory.getInstance().createWebView(this);
        rootLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public ViewComponentManager getViewComponentManager() {
        // The manager is built on first use from R.id.yoda_root and the current web view, and is
        // rebuilt after onHandleIntent clears it.
        if (null == mViewComponentManager) {
            mViewComponentManager = new DefaultViewComponentManager(findViewById(R.id.yoda_root), getWebView());
        }
        return mViewComponentManager;
    }

    private void initWebView() {
        mWebView = generateWebView();
        mWebView.setManagerProvider(this);
        mWebView.setLaunchModel(mLaunchModel);
        mWebView.setSecurityPolicyChecker(new DefaultSecurityPolicyChecker());
        if (mLaunchModel != null && YodaUtils.isValidColor(mLaunchModel.mWebViewBgColor)) {
            mWebView.setBackgroundColor(Color.parseColor(mLaunchModel.mWebViewBgColor));
        }
        // Appends " TitleHT/" plus the title bar height to the web view's existing user agent; if
        // getTitleBarHeight returns 44, the suffix is " TitleHT/44".
        StringBuilder sb = new StringBuilder();
        sb.append(" ");
        String str = "TitleHT";
        sb.append(str);
        sb.append("/");
        sb.append(getTitleBarHeight());

        if (mWebView.getSettings() != null) {
            mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + sb.toString());
        }
    }

    private void onHandleIntent() {
        // Tearing down the old view and clearing every manager makes the lazy getters bind fresh
        // managers to the new web view instead of the destroyed one.
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
            mTitleBarManager = null;
            mStatusBarManager = null;
            mPageActionManager = null;
            mViewComponentManager = null;
        }
        // The web view is created before the model is validated, so a view exists even when the
        // activity then finishes for a missing URL.
        initWebView();

        if (invalidLaunchModel()) {
            finish();
            return;
        }

        // The managers are created only after initWebView, because their getters pass in
        // getWebView() and would otherwise capture null.
        mTitleBarManager = getTitleBarManager();
        mStatusBarManager = getStatusBarManager();


        mSwipeBackLayout = new SwipeBackLayout(this);
        mSwipeBackLayout.attachToActivity(this);

        initStatusPlace();

        // Runs on every intent, so each new model can start downloads for its own hybrid ids.
        checkHybridPackage();

        YodaUtils.applyLaunchModel(mWebView, mLaunchModel);
        //对客户端进行配置处理  针对native
        handleLaunchModel(mLaunchModel);

        // 沉浸式状态栏
        YodaUtils.setImmersiveStatusBar(this, 0, true);

        // Runs last, after handleLaunchModel, and installs the back/close button in the left1
        // slot.
        initDefaultBtn();
    }

    public void handleLaunchModel(LaunchModel launchModel) {
        // Title, page style and status bar settings are applied only when a title bar manager
        // exists; the pull-down type below is applied for any non-null model.
        if (mTitleBarManager != null && null != launchModel) {
            setSlideBehavior(launchModel.mSlideBackBehavior);

            final ButtonParams titleParams = new ButtonParams();
            titleParams.mTitle = launchModel.mTitle;
            // Empty colour strings are skipped, so those fields of the params objects keep their
            // defaults rather than being set to an empty value.
            if (!TextUtils2.isEmpty((CharSequence) launchModel.mTitleColor)) {
                titleParams.mTextColor = launchModel.mTitleColor;
            }
            YodaUtils.applyTitle(getWebView(), titleParams);

            PageStyleParams pageStyleParams = new PageStyleParams();
            pageStyleParams.mPosition = launchModel.mTopBarPosition;
            if (!TextUtils2.isEmpty((CharSequence) launchModel.mTopBarBgColor)) {
                pageStyleParams.mBackgroundColor = launchModel.mTopBarBgColor;
            }
            if (!TextUtils2.isEmpty((CharSequence) launchModel.mTopBarBorderColor)) {
                pageStyleParams.mBorderBottomColor = launchModel.mTopBarBorderColor;
            }
            if (!TextUtils2.isEmpty((CharSequence) launchModel.mStatusBarColorType)) {
                pageStyleParams.mStatusBarColorType = launchModel.mStatusBarColorType;
            }
            YodaUtils.applyPageStyle(getWebView(), pageStyleParams);

            StatusBarParams statusBarParams = new StatusBarParams();
            // The status bar colours are read from the mLaunchModel field, not from the
            // launchModel argument.
            if (!TextUtils2.isEmpty((CharSequence) mLaunchModel.mTopBarBgColor)) {
                statusBarParams.mBackgroundColor = mLaunchModel.mTopBarBgColor;
            }
            if (!TextUtils2.isEmpty((CharSequence) mLaunchModel.mStatusBarColorType)) {
                statusBarParams.mStatusBarColorType = mLaunchModel.mStatusBarColorType;
            }
            YodaUtils.applyStatusBar(getWebView(), statusBarParams);

            if (YodaUtils.isValidColor(launchModel.mWebViewBgColor)) {
                mWebView.setBackgroundColor(Color.parseColor(launchModel.mWebViewBgColor));
            }
        }
        if (null != launchModel) {
            // getPageActionManager creates the page action manager on first use, so this call can
            // be the one that builds it.
            PullDownTypeParams bounceStyle = new PullDownTypeParams();
            bounceStyle.mBehavior = launchModel.mBounceStyle;
            getPageActionManager().setPullDownType(bounceStyle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 200 that carries data is handled; all other
        // results are passed to the superclass only.
        if (requestCode == 200 && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            String file = "android.permission.READ_EXTERNAL_STORAGE";
            int permissionCheck = d.i.b.a.a(this, file);
            // The chosen image's path is resolved and sent to the page as a file URI only when the
            // check returns PERMISSION_GRANTED; otherwise the page gets no callback.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                String imageFilePath = YodaUtils.getPathFromUri(this, imageUri);
                File imageFile = new File(imageFilePath);
                getPageActionManager().onFileChosen(Uri.fromFile(imageFile));
            }
        }
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy, and the field is nulled so nothing
        // later uses the destroyed view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
        String contentFormat = "{'type': '%s'}";
        String bindDataString;
        String contentType;
        // The payload uses single quotes, for example {'type': 'pageResume'}, and is dispatched as
        // the "resume" event.
        if (isForeground) {
            contentType = "pageResume";
            bindDataString = String.format(contentFormat, contentType);
        } else {
            contentType = "appResume";
            bindDataString = String.format(contentFormat, contentType);
        }
        JsEventDispatcher.getInstance().dispatchEvent(getWebView(), "resume", bindDataString); //当前页面状态
    }

    @Override
    public void onStart() {
        super.onStart();
        // Read in onStart, which runs before onResume, so onResume sees the value from the current
        // start.
        isForeground = YodaBridge.get().isForeground();
    }

    @Override
    public void onPause() {
        // The web view is paused before super.onPause; the event type is "pagePause" while the app
        // is still in the foreground, and "appPause" otherwise.
        mWebView.onPause();
        super.onPause();
        String contentFormat = "{'type': '%s'}";
        String bindDataString;

        String contentType;
        if (YodaUtils.isAppOnForeground(this)) {
            contentType = "pagePause";
            bindDataString = StringFormatter.format(contentFormat, contentType);
        } else {
            contentType = "appPause";
            bindDataString = StringFormatter.format(contentFormat, contentType);
        }
        JsEventDispatcher.getInstance().dispatchEvent(getWebView(), "pause", bindDataString); //当前页面状态;

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The behaviour comes from the page's runtime state. The page is always told about the key
        // press first, even when the behaviour is "none".
        RunTimeState runTimeState = mWebView.getRunTimeState();
        String physicalBackBehavior = runTimeState.mPhysicalBackBehavior;

        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so a null behaviour sends "{}";
            // a JSONException is only logged and does not stop the back handling below.
            jsonObject.put("behavior", physicalBackBehavior);
            JsEventDispatcher.getInstance().dispatchEvent(mWebView, "physical-back-button", jsonObject.toString());
        } catch (JSONException e) {
            YodaLog.error(YodaWebViewActivity.class.getSimpleName(), Log.getStackTraceString(e));
        }

        //behavior为“none”时不处理，为“close”时关闭页面
        if ("none".equals(physicalBackBehavior)) {
            return;
        } else {
            // Any behaviour other than "none", including null, is passed to handleBackBehavior,
            // but only "close" also calls super.onBackPressed and closes the activity.
            YodaUtils.handleBackBehavior(mWebView, physicalBackBehavior);
            if ("close".equals(physicalBackBehavior)) {
                super.onBackPressed();
            }
        }

    }

    public LaunchModel resolveLaunchModel() {
        Intent intent = getIntent();
        // When the current intent has no "model" extra, the model already held by the activity is
        // returned, which is null on a first launch without one.
        if (intent != null && intent.getSerializableExtra("model") != null) {
            return (LaunchModel) intent.getSerializableExtra("model");
        } else {
            return mLaunchModel;
        }
    }

    private boolean invalidLaunchModel() {
        // A null model or an empty mUrl counts as invalid; onHandleIntent then finishes the
        // activity before creating any managers.
        if (mLaunchModel == null || TextUtils2.isEmpty((CharSequence) mLaunchModel.mUrl)) {
            YodaLog.error(getClass().getSimpleName(), "URL为空");
            return true;
        }
        return false;
    }

    @Override
    public YodaBaseWebView getWebView() {
        return mWebView;
    }

    @Override
    public TitleBarManager getTitleBarManager() {
        // The title bar manager is built on first use from R.id.title_layout and the current web
        // view; the same lazy pattern is used by the status bar and page action getters below.
        if (mTitleBarManager == null) {
            mTitleBarManager = new DefaultTitleBarManager(findViewById(R.id.title_layout), getWebView());
        }
        return mTitleBarManager;
    }

    @Override
    public StatusBarManager getStatusBarManager() {
        if (null == mStatusBarManager) {
            mStatusBarManager = new DefaultStatusBarManager(this, getWebView());
        }
        return mStatusBarManager;
    }

    @Override
    public PageActionManager getPageActionManager() {
        if (null == mPageActionManager) {
            mPageActionManager = new DefaultPageActionManager(this, mWebView);
        }
        return mPageActionManager;
    }


    public void setSlideBehavior(final String behavior) {
        if (TextUtils2.isEmpty((CharSequence) behavior)) {
            return;
        }
        // "none" disables swipe-back and "default" enables it; any other value, like an empty one,
        // leaves the current setting unchanged.
        switch (behavior) {
            case "none":
                mSwipeBackLayout.setSwipeBackEnable(false);
                break;
            case "default":
                mSwipeBackLayout.setSwipeBackEnable(true);
                break;
            default:
                break;
        }

    }

    private void initStatusPlace() {
        // 状态栏和状态栏占位视图
        View statusSpace = findViewById(R.id.status_space);
        if (statusSpace != null) {
            // The status_space view's parent must be a LinearLayout, because its layout params are
            // cast to LinearLayout.LayoutParams before its height is set to the status bar height.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusSpace.getLayoutParams();
            layoutParams.height = YodaUtils.getStatusBarHeight(this);
            statusSpace.setLayoutParams(layoutParams);
        }
    }

    private void initDefaultBtn() {
        if (mTitleBarManager != null) {
            final ButtonParams setParams = new ButtonParams();
            setParams.mButtonId = ButtonParams.PositionId.LEFT1;
            setParams.mImage = ButtonParams.Icon.BACK.mValue;
            setParams.mRole = "left1_close";
            setParams.mPageAction = "backOrClose";
            setParams.mViewType = "imageView";
            // 记录左侧按钮的状态
            RunTimeState runTimeState = mWebView.getRunTimeState();
            String buttonId = ButtonParams.PositionId.LEFT1.mValue;
            if (runTimeState.mTitleButtonInfoMap == null) {
                runTimeState.mTitleButtonInfoMap = new HashMap<>(2);
            }
            runTimeState.mTitleButtonInfoMap.put(buttonId, setParams);
            mTitleBarManager.setButton(setParams);
        }
    }

    public int getTitleBarHeight() {
        final TypedValue value = new TypedValue();
        getResources().getValue(R.dimen.titleBarHeight, value, true);
        // TypedValue.complexToFloat returns the dimension's number without converting its unit, so
        // a 44dp dimen gives 44, not a pixel count, and the cast drops any fraction.
        return (int) TypedValue.complexToFloat(value.data);
    }
}
