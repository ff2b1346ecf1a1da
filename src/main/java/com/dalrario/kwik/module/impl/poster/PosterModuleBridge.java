/*
 * Bridge interface for posters. It builds the poster intent from params, supplies its init module,
 * and reports whether a new poster exists.
 */
package com.dalrario.kwik.module.impl.poster;

import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

public interface PosterModuleBridge extends ModuleBridge {
    Intent buildPosterIntent(PosterIntentParams params);

    InitModule createPosterInitModule();

    boolean hasNewPoster();
}
