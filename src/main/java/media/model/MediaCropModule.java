/*
 * Declares a module that builds Intents for the TalroLia screen, for media cropping and for media
 * preview, each from its own parameters.
 */
package media.model;

import android.content.Intent;

import com.dalrario.kwik.module.impl.talrolia.MediaCropParams;
import com.dalrario.kwik.module.impl.talrolia.TalroLiaIntentParams;

public interface MediaCropModule {
    Intent createTalroLiaIntent(TalroLiaIntentParams talroLiaIntentParams);
    Intent createMediaCropIntent(MediaCropParams mediaCropParams);
    Intent createMediaPreviewIntent(MediaInfo mediaInfo);
}
