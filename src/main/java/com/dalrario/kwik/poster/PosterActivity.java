/*
 * Hosts PosterFragment in an activity that keeps the screen on and reports its creation and
 * destruction to PosterLifecycle. It also reapplies FileUtils.updateWindow at start and whenever
 * window focus is gained, and gives fixed page-name and URI strings to its base class.
 */
package com.dalrario.kwik.poster;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.app.core.base.activity.SingleFragmentActivity;
import com.app.core.lifecycle.PosterLifecycle;
import com.app.core.poster.PosterFragment;
import com.app.util.FileUtils;
import com.app.util.ThreadUtils;

public class PosterActivity extends SingleFragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        // Keep the screen on while the poster page is shown
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(bundle);
        // Called after super.onCreate, and onDestroy calls PosterLifecycle.onDestroy before
        // super.onDestroy, so the lifecycle notifications sit inside the base activity's own
        // create and destroy steps.
        PosterLifecycle.onCreate();
    }

    @Override
    public void onDestroy() {
        PosterLifecycle.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // Runs before super.onStart, so the window is updated before the base class starts.
        FileUtils.updateWindow(this);
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            FileUtils.updateWindow(this);
            // A second call 50 ms later on the main handler repeats the update after focus has
            // settled, on top of the immediate call above.
            Runnable runnable = () -> FileUtils.updateWindow(this);
            ThreadUtils.mainHandler.postDelayed(runnable, 50L);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public Fragment createFragment() {
        return new PosterFragment();
    }

    @Override
    public String getPageName() {
        return "VIDEO_POST";
    }

    @Override
    public String getUri() {
        return "ks://poster";
    }
}
