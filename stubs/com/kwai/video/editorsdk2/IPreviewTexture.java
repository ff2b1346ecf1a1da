/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): a surface the
 * preview draws on.
 */
package com.kwai.video.editorsdk2;

public interface IPreviewTexture {
    default void requestRenderUpdate() {
    }

    default void setFrameRate(double frameRate) {
    }

    default double getFrameRate() {
        return 30d;
    }
}
