/*
 * Connects the MV edit module to the rest of the app. It builds intents that open MVEditActivity
 * with the launch parameters under the key "mv_edit_intent_params", and it supplies the module's
 * init step. It also turns lyrics into animated sub-assets for a video project, spanning from the
 * given start time to that time plus the project's computed duration. Null or empty lyrics, or any
 * failure while building, yield null rather than an array.
 */
package com.dalrario.kwik.mvedit;

import android.content.Intent;

import lib.core.app.base.ActivityStack;
import base.app.core.init.InitModule;
import lib.core.app.mvedit.MVEditInitModule;
import lib.core.app.mvedit.lyrics.builder.LyricsSubAssetBuilder;
import lib.core.util.DisplayUtils;

import com.dalrario.kwik.model.Lyrics;
import com.dalrario.kwik.module.impl.mv.edit.MVEditIntentParams;
import com.dalrario.kwik.module.impl.mv.edit.MVEditModuleBridge;
import com.xyz.library.java.utils.time.DoubleTimeUnit;
import com.dalrario.util.model.Size;
import com.kwai.video.editorsdk2.EditorSdk2Utils;
import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

import java.util.List;

public final class MVEditModuleBridgeImpl implements MVEditModuleBridge
{
    @Override
    public Intent buildMVEditIntent(final MVEditIntentParams mvEditIntentParams) {
        final Intent intent = new Intent(ActivityStack.context, MVEditActivity.class);
        intent.putExtra("mv_edit_intent_params", mvEditIntentParams);
        return intent;
    }

    @Override
    public InitModule createInitModule() {
        return new MVEditInitModule();
    }

    @Override
    public EditorSdk2.AnimatedSubAsset[] createLyricsAnimatedSubAssets(final EditorSdk2.VideoEditorProject videoEditorProject, final Lyrics lyrics, final int startTime, final int displayMode, final int animationType) {
        if (lyrics != null && !lyrics.lines.isEmpty()) {
            try {
                // The end time is the start plus the project duration converted from seconds to
                // milliseconds: a start of 2000 and a duration of 12.5 s give 14500. The screen
                // size is passed as the layout area.
                final LyricsSubAssetBuilder lyricsSubAssetBuilder = new LyricsSubAssetBuilder(lyrics, startTime, (int) (startTime + DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(videoEditorProject))), displayMode, videoEditorProject, new Size(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight()));
                // The animation type is set on the builder after construction, so it must be
                // assigned before build is called.
                lyricsSubAssetBuilder.mAnimationType = animationType;
                final List<EditorSdk2.AnimatedSubAsset> build = lyricsSubAssetBuilder.build();
                // The array is sized to the list, so toArray fills it in place instead of
                // allocating a second one.
                return build.toArray(new EditorSdk2.AnimatedSubAsset[build.size()]);
            }
            catch (Throwable t) {
                // Every Throwable, including errors from computing the duration, is logged and
                // ends in the null return below.
                t.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
