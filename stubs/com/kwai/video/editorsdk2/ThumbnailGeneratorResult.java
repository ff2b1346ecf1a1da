/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): a thumbnail, or
 * the error of not having one.
 */
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;

public class ThumbnailGeneratorResult {
    private final Bitmap bitmap;

    public ThumbnailGeneratorResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean hasError() {
        return bitmap == null;
    }

    public Bitmap getThumbnailBitmap() {
        return bitmap;
    }
}
