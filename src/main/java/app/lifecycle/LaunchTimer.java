/*
 * Times the launch of the home screen and tells the AppInitManager when deferred initialisation
 * may begin. When a ThemedPageActivity that ActivityChecks treats as home is created, two timers
 * start and cost recording is enabled. The 5 s stage fires from its timer or five seconds after
 * the first pre-draw, whichever runs first. The 10 s stage fires from the fallback timer or from a
 * ForegroundEvent on the EventBus. The timeoutFired and finished flags make each stage dispatch
 * once per watched launch.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import app.page.ThemedPageActivity;
import app.activity.callback.ActivityLifecycleAdapter;
import app.activity.check.ActivityChecks;
import app.init.AppInitManager;
import app.timing.MethodCostReporter;
import app.util2.ThreadUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 初始化模块消息回调实现，用来做延迟启动。
 */
public final class LaunchTimer extends ActivityLifecycleAdapter {
    public static final long FIRST_DRAW_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);
    public static final long FALLBACK_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

    public AppInitManager listener;
    public boolean timeoutFired;
    public boolean finished;

    public LaunchTimer(AppInitManager listener) {
        this.listener = listener;
        // Registered here so a ForegroundEvent can end the wait early through finish.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        watchFirstDraw(activity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForegroundEvent event) {
        finish();
    }

    public final void watchFirstDraw(final Activity activity) {
        if (!(activity instanceof ThemedPageActivity))
            return;

        // 只监听首个界面的绘制
        if (!ActivityChecks.isHome(activity))
            return;

        // Both flags are reset, so a later home activity restarts both stages.
        finished = false;
        timeoutFired = false;

        // 进入页面的过程之后，就开始倒计时，控制5s初始化任务的启动时机
        startTimers();

        final View contentView = activity.findViewById(android.R.id.content);
        // onPreDraw 准备准备好就会回调多次，不需要渲染就能回调
        contentView.getViewTreeObserver().
                addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        ThreadUtils.postDelayed(() -> {
                            if (!activity.isFinishing())
                                runDelayed(LaunchTimer.this);
                        }, getDelayMs());
                        contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Removed before returning so it runs once; returning false skips this one
                        // drawing pass.
                        return false;
                    }
                });
    }

    public final void startTimers() {
        // Enabled before the timers so costs recorded during the wait are kept until finish
        // flushes them.
        MethodCostReporter.enable();
        // 再开始耗时的初始化任务流程，分了两级
        ThreadUtils.postDelayed(this::fireTimeout, FIRST_DRAW_TIMEOUT_MS);
        ThreadUtils.postDelayed(this::finish, FALLBACK_TIMEOUT_MS);
    }

    public final void fireTimeout() {
        if (timeoutFired)
            return;
        timeoutFired = true;
        listener.dispatchHomeActivityDisplayed5s();
    }

    public final void finish() {
        if (finished)
            return;
        finished = true;
        listener.dispatchHomeActivityLoadFinished10s();
        // Flushing after the 10 s dispatch reports the collected costs and disables recording
        // until the next enable.
        MethodCostReporter.flush();
    }

    public static long getDelayMs() {
        return FIRST_DRAW_TIMEOUT_MS;
    }

    public static void runDelayed(LaunchTimer launchTimer) {
        launchTimer.fireTimeout();
    }
}
