/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the preview
 * player's callbacks with decoded audio and render positions.
 */
package com.kwai.video.editorsdk2;

public interface PreviewEventListenerV2 extends PreviewEventListener {
    default void onUpdatePCMData(byte[] pcmData, double pts, double duration) {
    }

    default void onTimeUpdateWithRenderPosDetail(PreviewPlayer player, RenderPosDetail detail) {
    }
}
