/*
 * Hosts the image crop fragment as a full page, builds its launch intent with optional crop
 * parameters plus four page transition animation resources, and builds statistics parameters from
 * the pass-through parameters inside those crop parameters when they are present.
 */
package com.dalrario.kwik.talrolia;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.tab.AppContext;
import app.page.FragmentHostActivity;
import app.realtimelog.cache.JsonParams;
import app.talrolia.ImageCropFragment;
import com.app.main.plugin.api.publish.log.PassThroughLogger;

import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

public class ImageCropActivity extends FragmentHostActivity {
    public static Intent createIntent(MediaCropParams params) {
        Intent intent = new Intent(AppContext.get(), ImageCropActivity.class);
        // A null argument is allowed; the extra is simply omitted and getStatParams then falls
        // back to the superclass.
        if (params != null) {
            intent.putExtra("key_params", params);
        }
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }

    @Override
    public Fragment createFragment() {
        return new ImageCropFragment();
    }

    @Override
    @NonNull
    public String getPageName() {
        return "IMAGE_CROP";
    }

    @Override
    @NonNull
    public String getPrevUrl() {
        return "ks://image_crop";
    }

    @Override
    public JsonParams getStatParams() {
        // Reads the same key_params extra that createIntent writes.
        MediaCropParams param = (MediaCropParams) getIntent().getParcelableExtra("key_params");
        if (param != null) {
            PassThroughParams mPassThroughParams = param.passThroughParams;
            if (mPassThroughParams != null) {
                return PassThroughLogger.buildEventParams(mPassThroughParams);
            }
        }
        // Reached when the intent carries no crop params, or when they hold no pass-through
        // params.
        return super.getStatParams();
    }
}
