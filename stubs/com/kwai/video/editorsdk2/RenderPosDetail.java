/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): where the preview is
 * in its project when a frame shows.
 */
package com.kwai.video.editorsdk2;

public class RenderPosDetail {
    public final double renderPos;

    public RenderPosDetail(double renderPos) {
        this.renderPos = renderPos;
    }
}
