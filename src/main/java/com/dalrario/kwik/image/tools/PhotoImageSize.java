/*
 * Sizes a feed photo for display as one of three fractions of the screen width, never wider than
 * the photo's own width. The height is then derived from the photo's height-to-width ratio, so the
 * aspect ratio is kept.
 */
package com.dalrario.kwik.image.tools;

import com.dalrario.kwik.model.Feed;

import app.common.ui.ScreenSizes;

public enum PhotoImageSize {
    LARGE(1.f),
    MIDDLE(0.5f),
    SMALL(0.33333333f);

    public final float mRatio;

    PhotoImageSize(float ratio) {
        mRatio = ratio;
    }

    public int getHeight(Feed model) {
        // The cast makes this float division. Example: a 720x1280 photo gives a ratio of about
        // 1.778; MIDDLE on a 1080-px-wide screen gives a width of min(540, 720) = 540 and a height
        // of 960.
        float ratio = ((float) model.mPhoto.getVideoHeight()) / model.mPhoto.getVideoWidth();
        return getHeight(model, ratio);
    }

    public int getWidth(Feed model) {
        // The photo's own width caps the result, so a large fraction of a wide screen cannot
        // stretch a narrow photo past its width.
        return Math.min((int) (mRatio * ScreenSizes.getWidth()), model.mPhoto.getVideoWidth());
    }

    private int getHeight(Feed model, float ratio) {
        int width = getWidth(model);
        return (int) (width * ratio);
    }
}
