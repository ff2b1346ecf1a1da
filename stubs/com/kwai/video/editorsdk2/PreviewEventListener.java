/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the preview
 * player's event callbacks.
 */
package com.kwai.video.editorsdk2;

import com.kwai.video.editorsdk2.model.nano.EditorSdk2;

public interface PreviewEventListener {
    void onPlay(PreviewPlayer player);

    void onLoadedData(PreviewPlayer player);

    void onPause(PreviewPlayer player);

    void onEnd(PreviewPlayer player);

    void onFrameRender(PreviewPlayer player, double presentationTimeSec, long[] renderPts);

    void onError(PreviewPlayer player);

    void onSeeked(PreviewPlayer player);

    void onSeeking(PreviewPlayer player);

    void onPlaying(PreviewPlayer player);

    void onWaiting(PreviewPlayer player);

    void onSlideShowReady(PreviewPlayer player);

    void onTimeUpdate(PreviewPlayer player, double currentTime);

    default void onDetached(PreviewPlayer player) {
    }

    default void onAttached(PreviewPlayer player) {
    }

    default void onMvServiceDidInitialized(PreviewPlayer player) {
    }

    default void onAnimatedSubAssetsRender(PreviewPlayer player, double renderTime, EditorSdk2.AnimatedSubAssetRenderData[] renderData) {
    }

    default void onPassedData(PreviewPlayer player, EditorSdk2.PreviewPassedData data) {
    }

    default void onHasNoFaceWarning(PreviewPlayer player) {
    }

    default void onEndNoFaceWarning(PreviewPlayer player) {
    }
}
