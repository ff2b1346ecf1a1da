/*
 * Hosts the video crop fragment as a full page, launched with crop parameters and four page
 * transition animation resources, and builds statistics parameters from the pass-through
 * parameters inside those crop parameters.
 */
package com.dalrario.kwik.talrolia;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.tab.AppContext;
import app.page.FragmentHostActivity;
import app.realtimelog.cache.JsonParams;
import app.talrolia.VideoCropFragment;
import com.app.main.plugin.api.publish.log.PassThroughLogger;

import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

public class VideoCropActivity extends FragmentHostActivity {
    public static Intent createIntent(MediaCropParams intentParams) {
        Intent intent = new Intent(AppContext.get(), VideoCropActivity.class);
        // Stored under key_intent_params, the key getPassThroughParams reads back; unlike the
        // image crop page, the extra is put even when the argument is null.
        intent.putExtra("key_intent_params", intentParams);
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        return new VideoCropFragment();
    }

    @Override
    @NonNull
    public String getPageName() {
        return "VIDEO_CROP";
    }

    @Override
    @NonNull
    public String getPrevUrl() {
        return "ks://video_crop";
    }

    @Override
    public JsonParams getStatParams() {
        // When there are no crop params or no pass-through params, the null from
        // getPassThroughParams goes to the logger unchanged.
        return PassThroughLogger.buildEventParams(getPassThroughParams());
    }

    public PassThroughParams getPassThroughParams() {
        MediaCropParams mMediaCropParams = (MediaCropParams) getIntent().getParcelableExtra("key_intent_params");
        // Null when the extra is absent, otherwise the field, which may itself be null.
        return mMediaCropParams != null ? mMediaCropParams.passThroughParams : null;
    }
}
