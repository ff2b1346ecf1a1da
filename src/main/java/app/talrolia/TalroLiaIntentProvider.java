/*
 * Builds the intents for the picker, crop and preview pages as the MediaCropModule implementation
 * that InjectModule registers. The picker and preview intents are built on the application context
 * from AppContext and carry the same four page-animation extras.
 */
package app.talrolia;

import android.content.Intent;

import com.dalrario.kwik.talrolia.ImageCropActivity;
import com.dalrario.kwik.talrolia.ImagePreviewActivity;
import com.dalrario.kwik.talrolia.TalroLiaActivity;
import com.dalrario.kwik.talrolia.R;
import com.dalrario.kwik.talrolia.VideoCropActivity;
import com.dalrario.kwik.talrolia.VideoPreviewActivity;
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.xyz.library.inject.module.InjectModule;

import app.tab.AppContext;
import media.model.MediaCropModule;
import media.model.MediaInfo;

@InjectModule(moduleApi = MediaCropModule.class)
public class TalroLiaIntentProvider implements MediaCropModule
{
    @Override
    public Intent createTalroLiaIntent(TalroLiaIntentParams params) {
        Intent intent = new Intent(AppContext.get(), TalroLiaActivity.class);

        intent.putExtra("key_intent_params", params);

        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);

        return intent;
    }

    @Override
    public Intent createMediaCropIntent(MediaCropParams params) {
        // The media's isVideo flag picks the video or image crop page; the params are passed on
        // unchanged.
        return params.media.isVideo ? VideoCropActivity.createIntent(params) : ImageCropActivity.createIntent(params);
    }

    @Override
    public Intent createMediaPreviewIntent(MediaInfo media) {
        Intent intent;

        // Here the enabled flag, not isVideo, picks the page: true opens the video preview and
        // false the image preview, each given the media's uri.
        if (media.enabled) {
            intent = VideoPreviewActivity.createIntent(AppContext.get(), media.uri);
        } else {
            intent = ImagePreviewActivity.createIntent(AppContext.get(), media.uri);
        }

        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);

        return intent;
    }
}
