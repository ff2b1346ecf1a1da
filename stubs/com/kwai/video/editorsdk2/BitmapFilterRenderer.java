/*
 * Stand-in for the native video editor SDK's bitmap filter renderer (a renderer, served by no
 * registry): keeps the app filter chain it is given; no bitmap is rendered through it here, so a
 * filtered bitmap is left as it is.
 */
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public class BitmapFilterRenderer {
    private ExternalFilterRequestListenerV2 externalFilterListener;

    public void setExternalFilterRequestListenerV2(ExternalFilterRequestListenerV2 listener) {
        this.externalFilterListener = listener;
    }

    public void filterBitmap(Bitmap bitmap, EditorSdk2.ColorFilterParam colorFilter,
            EditorSdk2.EnhanceFilterParam enhanceFilter, EditorSdk2.VideoEditorProject project) {
        // Nothing to draw with: the renderer is not in this build.
    }
}
