/*
 * Hosts the MV editing fragment in a full-screen window that keeps the screen on. Creation adds
 * the keep-screen-on flag, runs the base setup, then initialises the editor SDK and acquires the
 * shared MV resource pool. Destruction releases that pool, so each acquire is paired with one
 * release. Full screen is applied again on every start and whenever the window regains focus.
 */
package com.dalrario.kwik.mvedit;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import lib.core.app.base.activity.BaseActivity;
import lib.core.app.editor.EditorSdkInit;
import lib.core.app.mvedit.MVEditFragment;
import lib.core.app.resource.MvResourcePool;
import lib.core.util.DisplayUtils;

public final class MVEditActivity extends BaseActivity
{
    @Override
    public Fragment createFragment() {
        return new MVEditFragment();
    }

    @Override
    public int getLayoutType() {
        return 1;
    }

    @Override
    public int getPageId() {
        return 30112;
    }

    @Override
    public String getPageName() {
        return "MV_EDIT";
    }

    @Override
    public String getPageUrl() {
        return "ks://mv/edit";
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // keep the screen on while editing
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The editor SDK is initialised and the pool acquired only after the base activity has
        // finished its own creation.
        super.onCreate(savedInstanceState);
        EditorSdkInit.init();
        MvResourcePool.acquire();
    }

    @Override
    public void onDestroy() {
        // The pool is released before the base teardown runs, mirroring the acquire that came
        // after the base setup in onCreate.
        MvResourcePool.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        DisplayUtils.applyFullscreen(this);
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Only gaining focus reapplies full screen, so it is restored after a dialog or another
        // window has taken focus away.
        if (hasFocus) {
            DisplayUtils.applyFullscreen(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
