/*
 * A module bridge contract for editing. It builds video edit and clip Intents, either directly or
 * as an RxJava Observable that emits the Intent, and supplies an InitModule for stickers.
 */
package com.dalrario.kwik.module.impl.edit;

import android.content.Context;
import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;
import shared.platform.util.CancelCallbacks;

import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams;

import io.reactivex.Observable;

public interface EditModuleBridge extends ModuleBridge {

    InitModule createStickerInitModule();

    Intent buildVideoEditIntent(VideoEditIntentParams videoEditIntentParams);

    /**
     * Unlike the params overload above, this one declares a checked Exception, so callers must
     * catch or rethrow it.
     */
    Intent buildVideoEditIntent(String videoFilePath, PassThroughParams passThroughParams,
                                VideoClipResult result) throws Exception;

    /**
     * Clip Intents need a Context, while the params-based video edit overload does not take one.
     */
    Intent buildClipIntent(Context context, VideoClipIntentParams params);

    /**
     * Variant that delivers the Intent through a Observable stream; cancelCallbacks is handed in for
     * cancellation.
     */
    Observable<Intent> buildVideoEditIntentObservable(Context context, String videoFilePath,
                                               PassThroughParams passThroughParams,
                                               CancelCallbacks cancelCallbacks);
}
