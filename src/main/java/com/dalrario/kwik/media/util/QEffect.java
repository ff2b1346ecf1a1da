package com.dalrario.kwik.media.util;

import android.graphics.Bitmap;

/**
 * Image effects done on a bitmap's pixels in place.
 */
public final class QEffect {

    /**
     * Blurs the region (left, top, width, height) of a mutable bitmap with the given radius in
     * pixels: three box-blur passes, each across the rows and then down the columns, which comes
     * close to a gaussian blur. No flags are defined; callers pass 0.
     */
    public static void applyBlur(Bitmap bitmap, int left, int top, int width, int height, int flags,
            int radius) {
        if (bitmap == null || width <= 0 || height <= 0 || radius <= 0) {
            return;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, left, top, width, height);
        int[] buffer = new int[Math.max(width, height)];
        for (int pass = 0; pass < 3; pass++) {
            for (int y = 0; y < height; y++) {
                boxBlur(pixels, y * width, 1, width, radius, buffer);
            }
            for (int x = 0; x < width; x++) {
                boxBlur(pixels, x, width, height, radius, buffer);
            }
        }
        bitmap.setPixels(pixels, 0, width, left, top, width, height);
    }

    /** One pass along a line of count pixels starting at start, step apart; edges are clamped. */
    static void boxBlur(int[] pixels, int start, int step, int count, int radius, int[] out) {
        int window = radius * 2 + 1;
        int a = 0, r = 0, g = 0, b = 0;
        for (int i = -radius; i <= radius; i++) {
            int p = pixels[start + clamp(i, count) * step];
            a += p >>> 24;
            r += (p >> 16) & 0xff;
            g += (p >> 8) & 0xff;
            b += p & 0xff;
        }
        for (int i = 0; i < count; i++) {
            out[i] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
            int leaving = pixels[start + clamp(i - radius, count) * step];
            int entering = pixels[start + clamp(i + radius + 1, count) * step];
            a += (entering >>> 24) - (leaving >>> 24);
            r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
            g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
            b += (entering & 0xff) - (leaving & 0xff);
        }
        for (int i = 0; i < count; i++) {
            pixels[start + i * step] = out[i];
        }
    }

    static int clamp(int index, int count) {
        return index < 0 ? 0 : (index >= count ? count - 1 : index);
    }
}
