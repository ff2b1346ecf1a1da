/*
 * Hosts the video clip fragment and reports a fixed page name and previous-page route. Before the
 * base activity is created, it keeps the screen on and initialises the editor SDK.
 */
package com.dalrario.kwik.edit.clip;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.media.util.EditorSdkManager;
import app.page.FragmentHostActivity;
import video.clip.page.VideoClipFragment;

public class VideoClipActivity extends FragmentHostActivity {

    @Override
    @androidx.annotation.NonNull
    public String getPageName() {
        return "VIDEO_CLIP";
    }

    @Override
    public Fragment createFragment() {
        return new VideoClipFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Both steps run before super.onCreate, so anything the base class does during creation
        // already sees a window that keeps the screen on and an initialised editor SDK.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EditorSdkManager.initEditorSdk();
        super.onCreate(bundle);
    }

    @Override
    public String getPrevUrl() {
        return "ks://videoclip";
    }
}
