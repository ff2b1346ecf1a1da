/*
 * Bridge interface for MV editing. It builds the edit screen intent from a params object, supplies
 * an init module, and creates lyric animated sub-assets for an editor project from lyrics and
 * three ints.
 */
package com.dalrario.kwik.module.impl.mv.edit;

import android.content.Intent;

import base.app.core.init.InitModule;
import shared.platform.core.module.bridge.ModuleBridge;

import com.dalrario.kwik.model.Lyrics;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface MVEditModuleBridge extends ModuleBridge {
    Intent buildMVEditIntent(MVEditIntentParams params);

    InitModule createInitModule();

    EditorSdk2.AnimatedSubAsset[] createLyricsAnimatedSubAssets(EditorSdk2.VideoEditorProject project, Lyrics lyrics, int i, int j, int k);
}
