/*
 * Hosts MultiPicEditFragment for editing several pictures and supplies the page name and stat
 * parameters used for page logging. The page starts in EDIT mode, with params built from the
 * edit_params extra. Each ArgumentsHolder event on the main thread replaces both the page name and
 * the cached params, then reports the page again. A PicEditCache owned by the activity is exposed
 * through getCallerContext and has its bitmaps recycled in onDestroy.
 */
package com.dalrario.kwik.picedit;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;

import app.picedit.MultiPicEditFragment;
import app.picedit.state.PicEditCache;
import app.realtimelog.cache.JsonParams;
import app.media.util.EditorSdkManager;
import app.edit.log.EditActionLogger;
import app.feed.model.ArgumentsHolder;
import app.page.FragmentHostActivity;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class MultiPicEditActivity extends FragmentHostActivity {
    /**
     * Holds the params from the last event. It is null until the first event, and while it is null
     * getStatParams rebuilds params from the intent on every call.
     */
    public JsonParams editPresenter;
    public String pageMode = "EDIT";
    public final PicEditCache picEditCache = new PicEditCache();

    @Override
    public Fragment createFragment() {
        return new MultiPicEditFragment();
    }

    @Override
    public PicEditCache getCallerContext() {
        return this.picEditCache;
    }

    @Override
    @androidx.annotation.NonNull
    public String getPageName() {
        return this.pageMode;
    }

    @Override
    public JsonParams getStatParams() {
        JsonParams build;
        VideoEditIntentParams videoEditIntentParams = (VideoEditIntentParams) getIntent().getParcelableExtra("edit_params");
        if (this.editPresenter == null) {
            build = EditActionLogger.INSTANCE.buildLogParams(videoEditIntentParams);
        } else {
            build = this.editPresenter;
        }
        return build;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_KEEP_SCREEN_ON keeps the screen on while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered before super.onDestroy, so subscriber
        // events arrive only between those two points.
        EventBus.getDefault().register(this);
        EditorSdkManager.initEditorSdk();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Bitmaps are recycled last, after both the unregister and the base teardown.
        this.picEditCache.recycleBitmaps();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicLibraryPageEvent(ArgumentsHolder argumentsHolder) {
        JsonParams build;
        VideoEditIntentParams videoEditIntentParams = (VideoEditIntentParams) getIntent().getParcelableExtra("edit_params");
        JsonParams logParams = EditActionLogger.INSTANCE.buildLogParams(videoEditIntentParams);
        // The pair holds the page name first and a Bundle of extra log fields second. For example,
        // a name plus a Bundle sets pageMode to that name and merges the Bundle into the
        // intent-based params. With no arguments the page falls back to EDIT with the plain
        // params.
        if (argumentsHolder.getArguments() != null) {
            this.pageMode = (String) argumentsHolder.getArguments().getFirst();
            JsonParams.Builder builder = logParams.toBuilder();
            builder.putBundle((Bundle) argumentsHolder.getArguments().getSecond());
            build = builder.build();
        } else {
            this.pageMode = "EDIT";
            build = logParams;
        }
        this.editPresenter = build;
        reportPageStat();
    }

    @Override
    public String getPrevUrl() {
        return "ks://multipic_edit";
    }
}
