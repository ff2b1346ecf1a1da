/*
 * Stand-in for the native video editor SDK (a renderer, served by no registry): builds a thumbnail
 * request; the position is what the stand-in generator uses.
 */
package com.kwai.video.editorsdk2;

public class ThumbnailGeneratorRequestBuilder {
    public static final class Request {
        public final double positionSec;
        public final boolean highPriority;
        public final int renderFlags;
        public final double tolerance;

        Request(double positionSec, boolean highPriority, int renderFlags, double tolerance) {
            this.positionSec = positionSec;
            this.highPriority = highPriority;
            this.renderFlags = renderFlags;
            this.tolerance = tolerance;
        }
    }

    private double positionSec;
    private boolean highPriority;
    private int renderFlags;
    private double tolerance;

    public ThumbnailGeneratorRequestBuilder setPositionByPlaybackPositionSec(double positionSec) {
        this.positionSec = positionSec;
        return this;
    }

    public ThumbnailGeneratorRequestBuilder setIsHighPriority(boolean highPriority) {
        this.highPriority = highPriority;
        return this;
    }

    public ThumbnailGeneratorRequestBuilder setProjectRenderFlags(int renderFlags) {
        this.renderFlags = renderFlags;
        return this;
    }

    public ThumbnailGeneratorRequestBuilder setTolerance(double tolerance) {
        this.tolerance = tolerance;
        return this;
    }

    public Request build() {
        return new Request(positionSec, highPriority, renderFlags, tolerance);
    }
}
