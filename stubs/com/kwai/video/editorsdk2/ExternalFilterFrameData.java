/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): one frame of a filter
 * call: its texture, size and target framebuffer.
 */
package com.kwai.video.editorsdk2;

public class ExternalFilterFrameData {
    private final int texture;
    private final int textureWidth;
    private final int textureHeight;
    private final int targetFbo;

    public ExternalFilterFrameData(int texture, int textureWidth, int textureHeight, int targetFbo) {
        this.texture = texture;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        this.targetFbo = targetFbo;
    }

    public int getTexture() {
        return texture;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public int getTargetFbo() {
        return targetFbo;
    }
}
