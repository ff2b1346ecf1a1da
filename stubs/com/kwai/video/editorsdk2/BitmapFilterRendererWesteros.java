/*
 * Stand-in for the native video editor SDK's bitmap filter renderer over the effect engine (a
 * renderer, served by no registry): it takes a bitmap and the project whose filters it would draw
 * on it; no filter is rendered here, so the bitmap is left as it is.
 */
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class BitmapFilterRendererWesteros {
    public void filterBitmap(Bitmap bitmap, EditorSdk2.VideoEditorProject project) {
        // Nothing to draw with: the engine is not in this build.
    }

    public void release() {
        // Holds no native resources.
    }
}
