/*
 * Builds the Intents that open the TalroLia screen, the media preview screen and the media crop
 * screen, using the application context held by ActivityStack. The TalroLia and preview intents
 * carry four animation resource extras, so the new screen slides up from the bottom while the one
 * beneath scales down, and the reverse plays on finish. Preview and crop each pick a video or an
 * image activity from a flag on their params.
 */
package com.dalrario.kwik.talrolia;

import android.content.Intent;

import base.core.app.activity.ActivityStack;
import base.core.app.module.bridge.mediapick.MediaPreviewParams;

import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaModuleBridge;

public class TalroLiaModuleBridgeImpl implements TalroLiaModuleBridge {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public Intent buildTalroLiaIntent(TalroLiaIntentParams intentParams) {
        Intent intent = new Intent(ActivityStack.appContext, TalroLiaActivity.class);
        // The whole params object goes in as one extra under "key_intent_params", so its type must
        // be one an Intent can carry.
        intent.putExtra("key_intent_params", intentParams);
        // 打开效果：从下往上
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        // 关闭效果：从小变大
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }

    @Override
    public Intent buildMediaPreviewIntent(MediaPreviewParams params) {
        Intent intent;
        // params.video selects the video preview; any other media is shown as an image.
        if (params.video) {
            intent = VideoPreviewActivity.createIntent(ActivityStack.appContext, params.media);
        } else {
            intent = ImagePreviewActivity.createIntent(ActivityStack.appContext, params.media);
        }
        // 打开效果：从下往上
        intent.putExtra("start_enter_page_animation", R.anim.slide_in_from_bottom);
        intent.putExtra("start_exit_page_animation", R.anim.scale_down);
        // 关闭效果：从小变大
        intent.putExtra("finish_enter_page_animation", R.anim.scale_up);
        intent.putExtra("finish_exit_page_animation", R.anim.slide_out_to_bottom);
        return intent;
    }

    @Override
    public Intent buildMediaCropIntent(MediaCropParams params) {
        // Here the choice comes from the media's own isVideo flag rather than a field on params,
        // and the crop activities build their intents from params alone.
        if (params.media.isVideo) {
            return VideoCropActivity.createIntent(params);
        } else {
            return ImageCropActivity.createIntent(params);
        }
    }
}
