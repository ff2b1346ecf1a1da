/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): the hooks an app
 * filter gets around each frame. Nothing renders here, so no frame is ever handed to them.
 */
package com.kwai.video.editorsdk2;

public interface ExternalFilterRequestListenerV3 {
    default ExternalFilterDataFormatConfig willFilterOriginalFrame(ExternalFilterFrameInfo info) {
        return null;
    }

    default ExternalFilterDataFormatConfig willFilterProcessedFrame(ExternalFilterFrameInfo info) {
        return null;
    }

    default void init(ExternalFilterInitParams params) {
    }

    default ExternalFilterResult filterOriginalFrame(ExternalFilterRequest request) {
        return null;
    }

    default ExternalFilterResult filterProcessedFrame(ExternalFilterRequest request) {
        return null;
    }

    default void releaseFilter(ExternalFilterReleaseParams params) {
    }
}
