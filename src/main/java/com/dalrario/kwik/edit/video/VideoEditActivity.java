/*
 * Hosts a clip-editing fragment in an activity and adjusts the stat page name and parameters it
 * reports from bus events. While the activity lives, the window stays on, the editor SDK is
 * initialised and the export scheduler is blocked; onDestroy unregisters from the bus and releases
 * the scheduler slot. Each ArgumentsHolder event on the main thread either resets to the "EDIT"
 * tab with the base stat params, or takes a tab name and a Bundle merged over the base params,
 * then reports the page stat.
 */
package com.dalrario.kwik.edit.video;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import g.m.d.k0.edit.ClipEditFragment;
import app.feed.model.ArgumentsHolder;
import app.core.export.ExportScheduler;
import app.page.FragmentHostActivity;
import app.media.util.EditorSdkManager;
import app.realtimelog.cache.JsonParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class VideoEditActivity extends FragmentHostActivity {
    /**
     * Returned as the page name and replaced by each bus event.
     */
    public String currentTab = "EDIT";
    public JsonParams pageConfig;

    @Override
    public JsonParams getStatParams() {
        JsonParams params = this.pageConfig;
        // Until an event has set pageConfig, the base params are reported.
        return params == null ? super.getStatParams() : params;
    }

    @Override
    public Fragment createFragment() {
        return new ClipEditFragment();
    }

    @Override
    @androidx.annotation.NonNull
    public String getPageName() {
        return this.currentTab;
    }

    @Override
    public String getPrevUrl() {
        return "ks://preview";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // keep the screen on while editing
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        EditorSdkManager.initEditorSdk();
        // Paired with onSlotReleased in onDestroy, so the scheduler stays blocked for the
        // activity's lifetime.
        ExportScheduler.blockRunning();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ExportScheduler.onSlotReleased();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicLibraryPageEvent(ArgumentsHolder event) {
        if (event.getArguments() == null) {
            this.currentTab = "EDIT";
            this.pageConfig = super.getStatParams();
        } else {
            // The first argument must be a String and the second a Bundle; other types throw
            // ClassCastException at these casts.
            this.currentTab = (String) event.getArguments().getFirst();
            JsonParams.Builder builder = super.getStatParams().toBuilder();
            builder.putBundle((Bundle) event.getArguments().getSecond());
            this.pageConfig = builder.build();
        }
        // Runs after both fields change, so the report carries the new tab name and params.
        reportPageStat();
    }
}
