/*
 * On-screen debug panel that shows a network quality score and a list of finished requests. The
 * constructor inflates the layout and binds its views. It then wires the touch handlers and
 * registers an Aegon listener that feeds each finished request into a RequestMonitorView built
 * over the API layout. While the view is attached to a window, a Timer refreshes the score text
 * every 500 ms through the main-thread Handler; detaching cancels the timer. The show/hide choice
 * is a static flag, so every instance in the process shares it.
 */
package com.kuaishou.aegon.ui;

import aegon.chrome.net.RequestFinishedInfo;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.aegonui.R;
import com.kuaishou.aegon.Aegon;
import com.kuaishou.aegon.netcheck.NetworkQualityEstimator;

import androidx.annotation.NonNull;

import shared.network.aegon.RequestFinishedListener;
import app.netmonitor.ui.RequestMonitorView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * View to show aegon info on screen
 */
public class AegonDebugInfoView extends FrameLayout {
    /**
     * Static, so toggling on one panel sets the initial state that setupListeners applies to every
     * later panel.
     */
    public static boolean debugInfoVisible = true;

    public RequestMonitorView nqeWidget;

    public TextView nqeText;
    public TextView switchText;
    public View apiLayout;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Timer refreshTimer;

    /**
     * When true, updateScoreText adds gateway, server and bandwidth lines below the score.
     */
    public boolean detailsExpanded = false;
    public RequestFinishedListener aegonListener;

    public View rootView;

    public AegonDebugInfoView(@NonNull Context context) {
        this(context, null, 0);
    }

    public AegonDebugInfoView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AegonDebugInfoView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout to this FrameLayout, so
        // findViewById works on either this view or rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.aegon_debug_info_root, this);
        bindViews(rootView);
        setupListeners();
        onSetup();

        // Must run after bindViews, because initView needs apiLayout to be bound.
        nqeWidget = new RequestMonitorView(getContext());
        nqeWidget.initView(apiLayout);
        registerAegonListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stops a second attach without a detach in between from starting a second timer.
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = new Timer();
        // The timer starts once the view is attached and fires every 500 ms on its own thread. The
        // refresh is posted to the main looper because views may only be touched there.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // UI thread
                mainHandler.post(AegonDebugInfoView.this::updateScoreText);
            }
        }, 0, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // Drops refresh posts that are already queued, so none of them runs after detach.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public final void bindViews(View rootView) {
        apiLayout = findViewById(R.id.layout_api);
        nqeText = rootView.findViewById(R.id.tv_nqe_widget);
        switchText = rootView.findViewById(R.id.tv_debug_info_switch);
    }

    public final void setupListeners() {
        // The label names the action a tap performs: 关 while the panel is shown, 开 while it is
        // hidden.
        switchText.setText(debugInfoVisible ? "关" : "开");
        apiLayout.setVisibility(debugInfoVisible ? View.VISIBLE : View.GONE);
        switchText.setOnClickListener((view -> {
            debugInfoVisible = !debugInfoVisible;
            switchText.setText(debugInfoVisible ? "关" : "开");
            apiLayout.setVisibility(debugInfoVisible ? View.VISIBLE : View.GONE);
        }));

        // Returning true consumes the long press, so the click toggle does not also fire.
        switchText.setOnLongClickListener((view -> {
            final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setMessage(Aegon.getDebugInfo());
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "DONE", (dialogInterface, i) -> dialog.dismiss());
            dialog.show();
            return true;
        }));

        // Refreshes at once instead of waiting up to 500 ms for the next timer tick.
        nqeText.setOnClickListener((view -> {
            detailsExpanded = !detailsExpanded;
            updateScoreText();
        }));
    }

    public final void onSetup() {

    }

    public final void registerAegonListener() {
        aegonListener = new RequestFinishedListener() {
            @Override
            public void onRequestFinished(RequestFinishedInfo requestInfo, String executingUrl) {
                nqeWidget.addRequest(requestInfo, executingUrl);
            }

            @Override
            public void onMessage(String msg) {

            }
        };
        Aegon.addRequestFinishedListener(aegonListener);
    }

    public final void updateScoreText() {
        int score = NetworkQualityEstimator.getScore();
        NetworkQualityEstimator.Metrics metrics = NetworkQualityEstimator.getMetrics();
        String result = String.format("SCORE %d", score);

        if (detailsExpanded) {
            // %.0f rounds and the loss fraction is scaled by 100; for example, an RTT of 12.6
            // prints as 13ms and a loss of 0.1 prints as 10%. The format throws if a field's type
            // does not match its specifier.
            result += "\n" + String.format("GW %.0fms/%.0f%%\nSERVER %.0fms\nBW %d kbps", metrics.gatewayRttMs, metrics.gatewayLoss * 100,
                    metrics.serverRttMs,
                    metrics.downstreamThroughputKbps);
        }

        nqeText.setText(result);
    }
}
