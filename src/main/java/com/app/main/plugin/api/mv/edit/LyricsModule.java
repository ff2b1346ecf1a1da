/*
 * Declares a lyrics module that supplies its InitModule, builds an MV edit Intent, and turns
 * Lyrics into editor SDK animated sub-assets. It sizes those assets to a given canvas width and
 * height and uses files under a resource root, the project and the draft version.
 */
package com.app.main.plugin.api.mv.edit;

import android.content.Intent;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.module.impl.mv.edit.MVEditIntentParams;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import app.init.InitModule;

import java.io.File;

public interface LyricsModule {
    EditorSdk2.AnimatedSubAsset[] createAnimatedSubAssets(Lyrics lyrics, int canvasWidth, int canvasHeight, File resourceRoot, EditorSdk2.VideoEditorProject videoEditorProject, int draftVersion);

    InitModule getInitModule();

    Intent createMvEditIntent(@androidx.annotation.NonNull MVEditIntentParams paramMVEditIntentParams);
}
