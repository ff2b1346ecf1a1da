package com.dalrario.util.model;

/**
 * A width and height in pixels, such as a cover's or the screen's.
 */
public final class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
