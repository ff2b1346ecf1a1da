/*
 * Declares a single contract: build an Android Intent from video edit intent parameters.
 */
package com.app.main.plugin.api.edit;

import android.content.Intent;

import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams;

public interface EditIntentProvider {
    Intent createEditIntent(VideoEditIntentParams paramVideoEditIntentParams);
}
