/*
 * A module bridge contract that builds three Intents, each from its own parameter object: one for
 * TalroLia, one for media preview and one for media crop.
 */
package com.dalrario.kwik.module.impl.talrolia;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;
import shared.platform.core.module.bridge.media.MediaPreviewParams;

public interface TalroLiaModuleBridge extends ModuleBridge {

    Intent buildTalroLiaIntent(TalroLiaIntentParams talroLiaIntentParams);

    Intent buildMediaPreviewIntent(MediaPreviewParams mediaPreviewParams);

    Intent buildMediaCropIntent(MediaCropParams mediaCropParams);
}
