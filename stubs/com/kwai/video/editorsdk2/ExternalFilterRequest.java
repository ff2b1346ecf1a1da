/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): one filter call: the
 * frames to filter and the framebuffer the result goes to.
 */
package com.kwai.video.editorsdk2;

import java.util.List;

public class ExternalFilterRequest {
    private final List<ExternalFilterFrameData> frameData;
    private final int targetFbo;

    public ExternalFilterRequest(List<ExternalFilterFrameData> frameData, int targetFbo) {
        this.frameData = frameData;
        this.targetFbo = targetFbo;
    }

    public List<ExternalFilterFrameData> getFrameData() {
        return frameData;
    }

    public int getTargetFbo() {
        return targetFbo;
    }
}
