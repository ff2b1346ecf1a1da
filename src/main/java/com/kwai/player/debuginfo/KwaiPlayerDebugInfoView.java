/*
 * A FrameLayout overlay showing player debug information. The constructor inflates the root
 * layout, binds the mode toggle button through ButterKnife, applies an optional top offset to that
 * button from XML, and builds the VOD and live view holders over the root. startRefreshing and
 * stopRefreshing share the timer and provider fields and are synchronized on this view.
 * startRefreshing schedules a RefreshTask at a fixed rate. The snapshot and copy methods turn the
 * debugInfo field into JSON for the clipboard.
 */
package com.kwai.player.debuginfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.platform.player.debuginfo.Presenter;
import base.platform.player.debuginfo.RefreshTask;
import base.platform.player.debuginfo.ToggleClickListener;
import base.platform.player.debuginfo.ToggleLongClickListener;
import base.platform.player.debuginfo.model.DebugInfo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;

import java.util.Timer;

import tv.danmaku.ijk.media.player.R;

public class KwaiPlayerDebugInfoView extends FrameLayout {
    /**
     * Static, so all instances share it. The constructor picks the toggle label from its current
     * value.
     */
    public static boolean debugSwitchOn = true;

    /**
     * Runs RefreshTask on java.util.Timer's own background thread, not on the UI thread. Only the
     * synchronized start and stop methods replace it.
     */
    public Timer timer;
    public DebugInfoProvider debugInfoProvider;

    /**
     * Set to 1000 when a provider reports slowRefresh, and back to 300 otherwise.
     */
    public long refreshIntervalMs = 300;

    /**
     * refresh does nothing while this is null.
     */
    public Presenter presenter;

    @BindView(R.id.tv_switch_mode)
    public TextView mBtnSwitchMode;
    public float toggleButtonYOffset;
    public String appPlayRetryInfo;
    public String extraAppInfo;

    public View rootView;

    public VodViewHolder vodViewHolder;
    public LiveViewHodler liveViewHolder;

    public DebugInfo debugInfo;

    public KwaiPlayerDebugInfoView(Context context) {
        this(context, null);
    }

    public KwaiPlayerDebugInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwaiPlayerDebugInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView is this.
        rootView = LayoutInflater.from(context).inflate(R.layout.kwai_player_debug_info_root, this);
        // Fills the @BindView fields through the generated ViewBinding class. It must run before
        // mBtnSwitchMode is used below.
        ButterKnife.bind(this, KwaiPlayerDebugInfoView.this);

        // A view built in code passes null attrs, which leaves the offset at 0.
        if (attrs != null) {
            TypedArray arr = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.KwaiPlayerDebugInfoView);
            try {
                toggleButtonYOffset = arr.getDimension(R.styleable.KwaiPlayerDebugInfoView_toggleButtonYOffset, 0);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading the dimension
                // throws.
                arr.recycle();
            }
        }

        mBtnSwitchMode.setText(debugSwitchOn ? "关" : "开");
        mBtnSwitchMode.setOnClickListener(new ToggleClickListener(this));
        mBtnSwitchMode.setOnLongClickListener(new ToggleLongClickListener(this));

        // Only the top margin is replaced, and the float is truncated, so 12.7px becomes 12. With
        // an offset of 0 the XML margins stay as they are.
        if (toggleButtonYOffset != 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mBtnSwitchMode.getLayoutParams();
            if (lp != null) {
                lp.setMargins(lp.leftMargin, (int) toggleButtonYOffset,
                        lp.rightMargin, lp.bottomMargin);
            }
        }

        vodViewHolder = new VodViewHolder(getContext(), rootView);
        liveViewHolder = new LiveViewHodler(getContext(), rootView);
        // presenter is still unset at this point in construction, so this call has no effect.
        refresh();
    }

    public void refresh() {
        if (presenter != null) {
            presenter.update();
        }
    }


    /**
     * A null provider is ignored, and any running timer keeps going. Otherwise the old timer is
     * cancelled first, so one view runs at most one timer.
     */
    public synchronized void startRefreshing(DebugInfoProvider provider) {
        if (provider == null) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        debugInfoProvider = provider;
        // The provider is asked once. For slowRefresh true, the task runs immediately and then
        // every 1000 ms until the next start or stop. A later change in slowRefresh has no effect
        // until startRefreshing is called again.
        if (provider.getDebugInfo().slowRefresh) {
            refreshIntervalMs = 1000;
        } else {
            refreshIntervalMs = 300;
        }
        timer = new Timer();
        timer.schedule(new RefreshTask(this),
                0,
                refreshIntervalMs);
    }

    /**
     * Cancels the timer, drops the provider, then runs one final refresh through the presenter.
     */
    public synchronized void stopRefreshing() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        debugInfoProvider = null;
        refresh();
    }

    /**
     * Returns "N/A" when there is no debugInfo. Otherwise it returns a JSON dump made by a freshly
     * configured GsonBuilder.
     */
    public String getDebugInfoSnapshot() {
        if (debugInfo != null) {
            GsonBuilder inst = new GsonBuilder();
            inst.n = true;
            return inst.create().toJson(debugInfo);
        }
        return "N/A";
    }

    /**
     * Copies the snapshot, which may be "N/A", and shows a toast. When no clipboard service is
     * available, nothing is copied and the second message is shown instead.
     */
    public static void copyDebugInfo(KwaiPlayerDebugInfoView v) {
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("", v.getDebugInfoSnapshot());
        String desc;
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            desc = "复制debugInfo成功，快发给接锅侠们定位Bug吧~";
        } else {
            desc = "DebugInfo信息为空，复制失败";
        }

        Toast.makeText(v.getContext(), desc, Toast.LENGTH_SHORT).show();
    }

    public void setAppPlayRetryInfo(String desc) {
        this.appPlayRetryInfo = desc;
    }

    public void setExtraAppInfo(String info) {
        extraAppInfo = info;
    }

    /**
     * Supplies the DebugInfo that startRefreshing reads to choose the refresh interval.
     */
    public interface DebugInfoProvider {
        DebugInfo getDebugInfo();
    }

}
