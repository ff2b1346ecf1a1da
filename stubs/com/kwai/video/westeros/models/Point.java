package com.kwai.video.westeros.models;

/**
 * Stand-in for the video effect engine's Point (native engine, not served by any registry): a touch point, in parts of the surface size.
 */
public final class Point {
    final float x;
    final float y;

    Point(Builder b) {
        this.x = b.x;
        this.y = b.y;
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        float x;
        float y;

        public Builder setX(float value) {
            this.x = value;
            return this;
        }

        public Builder setY(float value) {
            this.y = value;
            return this;
        }

        public Point build() {
            return new Point(this);
        }
    }
}
