/*
 * Declares a module that supplies its InitModule, builds a poster Intent from PosterIntentParams,
 * and reports whether its gate is enabled.
 */
package com.app.main.plugin.api.poster;

import android.content.Intent;

import com.dalrario.kwik.module.impl.poster.PosterIntentParams;

import app.init.InitModule;

public interface FeatureGateModule {
    InitModule getInitModule();

    Intent createPosterIntent(@androidx.annotation.NonNull PosterIntentParams paramPosterIntentParams);

    boolean isGateEnabled();
}
