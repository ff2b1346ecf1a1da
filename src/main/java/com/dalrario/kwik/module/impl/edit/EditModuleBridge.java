package com.dalrario.kwik.module.impl.edit;

import android.content.Context;
import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;
import shared.platform.util.CancelCallbacks;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import i.a.k_2;

public interface EditModuleBridge extends ModuleBridge {

    InitModule createStickerInitModule();

    Intent buildVideoEditIntent(VideoEditIntentParams videoEditIntentParams);

    /**
     * This overload declares a checked Exception, so callers must catch or propagate failures when
     * building from a file path and a clip result.
     */
    Intent buildVideoEditIntent(String videoFilePath, PassThroughParams passThroughParams,
                                VideoClipResult result) throws Exception;

    Intent buildClipIntent(Context context, VideoClipIntentParams params);

    /**
     * Variant that delivers the Intent through a k_2 stream; cancelCallbacks is handed in for
     * cancellation.
     */
    k_2<Intent> buildVideoEditIntentObservable(Context context, String videoFilePath,
                                               PassThroughParams passThroughParams,
                                               CancelCallbacks cancelCallbacks);
}
