/*
 * Base activity that wires common page behaviour through one CallbackDispatcher. The dispatcher
 * holds lifecycle, result, back-press and key listeners. Every lifecycle override forwards to it:
 * after super for create, start and resume, and before super for pause, stop and destroy.
 * onDestroy then clears it. onCreate applies the theme before super, then the content background,
 * the system bar and the optional swipe-to-close. Activity launches add page-path extras and
 * custom transitions. finish plays an exit animation and may open the home screen when no live
 * activity remains.
 */
package app.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dalrario.kwik.app.R;

import app.tab.AppContext;
import app.core.main.activity.TabManager;
import app.activity.callback.ActivityWindowCallbacks;
import app.activity.callback.ResultCallback;
import app.activity.dispatch.ActivityDispatcher;
import app.activity.dispatch.CallbackDispatcher;
import app.base.ui.page.activity.statusbar.StatusBarUtils;
import app.slide.SlidableHelper;
import app.util2.ObjectUtils;
import app.util2.TranslucentHelper;

import com.r0adkll.slidr.model.SlidrInterface;
import app.swipe.widget.model.SwipeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 封装常用代码
 * <p>
 * 1. 化简启动动画代码
 */

public abstract class ThemedPageActivity extends BasePageActivity {

    /**
     * Built in the field initializer, so listeners can be added even before onCreate runs.
     */
    public final ActivityDispatcher delegate = new CallbackDispatcher(this);

    /**
     * Null unless isSwipeEnabled is true. initSwipe assigns it.
     */
    public SlidrInterface swipeController;

    /**
     * Created once and reused if initSwipe runs again.
     */
    public SlidableHelper swipeHelper;

    /**
     * @return 左滑手势控制器，未开启左滑时为null
     */
    public SlidrInterface getSwipeController() {
        return this.swipeController;
    }

    /**
     * 初始化系统栏样式
     */
    public void initSystemBar() {
        StatusBarUtils.applyStatusBarStyle(this);
    }

    public int getThemeResId() {
        // -1 is the sentinel that makes applyTheme keep the manifest theme.
        return -1;
    }

    public final void applyContentBackground() {
        // Painted only when swiping is enabled. The swipe listener makes the window background
        // transparent, so the content view needs its own colour: white unless the theme's
        // contentBackground attribute sets one.
        if (!isSwipeEnabled()) return;

        TypedArray ta = obtainStyledAttributes(R.styleable.KwaiTheme);
        int bkColor = ta.getColor(R.styleable.KwaiTheme_contentBackground, Color.WHITE);
        findViewById(android.R.id.content).setBackgroundColor(bkColor);
        // A TypedArray has to be recycled once its values are read.
        ta.recycle();
    }

    public final void applyTheme() {
        if (getThemeResId() != -1) setTheme(getThemeResId());
    }

    public SwipeListener createSwipeCallback() {
        return null;
    }

    /**
     * @return 是否为最后一个Activity
     */
    public final boolean isLastActivity() {
        // Counts activities on AppContext's stack that are neither finishing nor destroyed. finish
        // calls this after super.finish, so the current activity no longer counts. One other live
        // activity gives a count of 1 and so false. Any exception also gives false, which stops
        // finish from opening home.
        int count = 0;
        try {
            Iterator<Activity> iterator = AppContext.getActivityStack().iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (!activity.isFinishing() && !activity.isDestroyed()) count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return count == 0;
    }

    public final void attachPageInfo(Intent intent) {
        if (intent == null) return;

        intent.putExtra("PREV_URL", getPrevUrl());
        // PREV_URL is always overwritten with getPrevUrl, which is empty by default. An explicit
        // page_path from the caller is kept.
        if (!intent.hasExtra("page_path")) intent.putExtra("page_path", getPagePath());
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * 添加Activity生命周期回调
     */
    public void addStateListener(@NonNull ActivityWindowCallbacks callback) {
        this.delegate.addLifecycleCallback(callback);
    }

    /**
     * 添加Activity结果回调
     */
    public void addResultListener(@NonNull ResultCallback callback) {
        this.delegate.addResultCallback(callback);
    }

    /**
     * 添加回退事件拦截器
     */
    public void addPageListener(@NonNull BackPressListener listener) {
        this.delegate.addBackHandler(listener);
    }

    public final void initSwipe() {
        if (!isSwipeEnabled()) return;

        if (swipeHelper == null) {
            final SwipeListener outerListener = createSwipeCallback();
            // The wrapper adds window changes and then forwards each event to the
            // createSwipeCallback result when that is non-null.
            swipeHelper = new SlidableHelper(new SwipeListener() {
                @Override
                public void onSlide(float exposed) {
                    if (null != outerListener) {
                        outerListener.onSlide(exposed);
                    }
                }

                @Override
                public void onStateChanged(int state) {
                    // For state 1 with swiping enabled, the window turns transparent and the
                    // activity becomes translucent before the subclass callback runs.
                    if (isSwipeEnabled() && state == 1) {
                        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        TranslucentHelper.convertToTranslucent(ThemedPageActivity.this);
                    }
                    if (null != outerListener) {
                        outerListener.onStateChanged(state);
                    }
                }

                @Override
                public void onSwipeStart() {
                    if (isSwipeEnabled()) {
                        // This reverses the state-1 change: the window takes the content
                        // background again and leaves translucency.
                        getWindow().setBackgroundDrawable(findViewById(android.R.id.content).getBackground());
                        TranslucentHelper.convertFromTranslucent(ThemedPageActivity.this);
                    }
                    if (null != outerListener) {
                        outerListener.onSwipeStart();
                    }
                }

                @Override
                public void onSwipeEnd() {
                    if (null != outerListener) {
                        outerListener.onSwipeEnd();
                    }
                }
            });
        }
        // Runs on every initSwipe, attaching the same helper again.
        swipeController = swipeHelper.attachToActivity(this);
    }

    /**
     * 封装Activity启动和回调逻辑
     */
    public void startResultActivity(@NonNull Intent intent, int requestCode, @NonNull ResultCallback callback) {
        // The callback is registered before launching, so the result can be matched by
        // requestCode.
        this.delegate.registerResultCallback(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 移除Activity生命周期回调
     */
    public void removeStateListener(@NonNull ActivityWindowCallbacks callback) {
        this.delegate.removeLifecycleCallback(callback);
    }

    /**
     * 移除Activity结果回调
     */
    public void removeResultListener(@NonNull ResultCallback callback) {
        this.delegate.removeResultCallback(callback);
    }

    /**
     * 移除回退事件拦截器
     */
    public void removePageListener(@NonNull BackPressListener listener) {
        this.delegate.removeBackHandler(listener);
    }

    /**
     * 追加回退事件监听
     */
    public void addPageObserver(@NonNull BackPressListener observer) {
        this.delegate.appendBackHandler(observer);
    }

    /**
     * 添加按键拦截器
     */
    public void addKeyInterceptor(@NonNull KeyInterceptor interceptor) {
        this.delegate.addKeyHandler(interceptor);
    }

    public String getPagePath() {
        final Integer type = getPageType();
        final Intent intent = getIntent();
        if (intent != null) {
            String parentPath = intent.getStringExtra("page_path");
            if (!TextUtils.isEmpty(parentPath)) {
                // A parent path "3,7" with type 5 gives "3,7,5", and type 0 keeps "3,7". With no
                // parent, type 5 gives "5" and type 0 gives "".
                return type != 0 ? parentPath + "," + type : parentPath;
            }
        }
        return type != 0 ? String.valueOf(type) : "";
    }

    public int getPageType() {
        return 0;
    }

    public String getPrevUrlExtra() {
        return getIntent().getStringExtra("PREV_URL");
    }

    public <CALLER_CONTEXT> CALLER_CONTEXT getCallerContext() {
        return null;
    }

    @NonNull
    @Deprecated
    public String getPrevUrl() {
        return "";
    }

    public <PROJECT> PROJECT getCustomParam() {
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any exception from dispatching is printed, and the event is then reported as not
        // handled.
        boolean retVal = false;
        try {
            retVal = super.dispatchKeyEvent(event);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return retVal;
    }

    @Override
    public void finish() {
        try {
            super.finish();
            // Called after super.finish so the transition applies to this close. The defaults are
            // no enter animation (0) and slide_out_to_right.
            overridePendingTransition(getIntent().getIntExtra("finish_enter_page_animation", 0),
                    getIntent().getIntExtra("finish_exit_page_animation", R.anim.slide_out_to_right));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Listeners hear about the finish even if super.finish threw.
        delegate.dispatchActivityFinished();
        // Home opens only when no live activity remains, this class does not implement
        // SwipeExemptMarker, and TabManager.canFinish returns false.
        if (isLastActivity() && !(this instanceof SwipeExemptMarker) &&
                !TabManager.getInstance().canFinish(this)) {
            startActivity(TabManager.getInstance().getHomeIntent());
            //如果有首页，则需要播放首页的进入动画
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every registered result callback is notified first. If dispatchActivityResult then
        // reports the result handled, fragments never see it.
        this.delegate.notifyResultCallbacks(requestCode, resultCode, data);

        if (this.delegate.dispatchActivityResult(requestCode, resultCode, data))
            return;

        if (getSupportFragmentManager() != null) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (!ObjectUtils.isEmpty(fragments)) {
                //复制一份再遍历
                for (Fragment fragment : new ArrayList<>(fragments)) {
                    if (null != fragment) fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The dispatcher's back handlers get the first chance to consume the press.
        if (this.delegate.handleBackPressed())
            return;

        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化页面内容之前设置页面的Theme
        applyTheme();
        super.onCreate(savedInstanceState);
        // Runs after super so the applied theme's attributes are read, and before any subclass
        // onCreate body.
        applyContentBackground();
        initSystemBar();
        initSwipe();
        // Listeners see creation before a subclass's own onCreate body, such as
        // FragmentHostActivity's fragment setup.
        delegate.dispatchActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Listeners are told of destruction and then dropped, before super finishes tearing down.
        delegate.dispatchActivityDestroyed();
        delegate.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Registered key handlers are asked first. Returning true skips the default handling.
        if (this.delegate.dispatchKeyEvent(keyCode, event)) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent reads see the newest intent: getPagePath, getPrevUrlExtra and the finish
        // animations.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        this.delegate.dispatchActivityPaused();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.delegate.dispatchActivityResumed();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.delegate.dispatchActivityStarted();
    }

    @Override
    public void onStop() {
        this.delegate.dispatchActivityStopped();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.delegate.dispatchWindowFocusChanged(hasFocus);
    }

    @Override
    public void startActivity(Intent intent) {
        // With requestCode -1 this goes through ActivityCompat, which on API 16 and later calls
        // the three-argument override below, so page info and animations apply to plain launches
        // too.
        ActivityCompat.startActivityForResult(this, intent, -1, null);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Below API 16 the same steps run inline, but there is no cancelled-result delivery when
        // no activity is found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            startActivityForResult(intent, requestCode, null);
        else {
            try {
                attachPageInfo(intent);
                super.startActivityForResult(intent, requestCode);
                overridePendingTransition(intent.getIntExtra("start_enter_page_animation", R.anim.slide_in_from_right),
                        intent.getIntExtra("start_exit_page_animation", R.anim.fade_out));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.delegate.dispatchActivityReady();
        }
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode,
                                          Bundle options) {
        // Fragment requests take the activity's own launch path with their raw requestCode. Their
        // results reach fragments through the loop in onActivityResult.
        ActivityCompat.startActivityForResult(this, intent, requestCode, options);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            attachPageInfo(intent);
            super.startActivityForResult(intent, requestCode, options);
            overridePendingTransition(intent.getIntExtra("start_enter_page_animation", R.anim.slide_in_from_right),
                    intent.getIntExtra("start_exit_page_animation", R.anim.fade_out));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // When no activity matches and a result was requested (requestCode 0 or more),
            // RESULT_CANCELED with null data is delivered at once. The return skips
            // dispatchActivityReady.
            if (requestCode >= 0) onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after success or after any other caught exception.
        this.delegate.dispatchActivityReady();
    }
}
