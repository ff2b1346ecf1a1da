/*
 * Bridge interface whose one declared method builds the MV library intent from params.
 */
package com.dalrario.kwik.module.impl.mv.library;

import android.content.Intent;

import shared.platform.core.module.bridge.ModuleBridge;

public interface MVLibraryModuleBridge extends ModuleBridge {
    Intent buildMVLibraryIntent(MVLibraryIntentParams params);
}
