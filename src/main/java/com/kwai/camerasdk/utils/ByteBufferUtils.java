package com.kwai.camerasdk.utils;

import java.nio.ByteBuffer;

/**
 * Copies camera image planes into one frame buffer, which advances by what is written.
 */
public final class ByteBufferUtils {
    private ByteBufferUtils() {
    }

    /** Appends what src has left; src itself is read from its start to its limit. */
    public static void copyBuffer(ByteBuffer dst, ByteBuffer src) {
        ByteBuffer from = src.duplicate();
        from.rewind();
        dst.put(from);
    }

    /**
     * Appends rows of width bytes, taken every rowStride bytes of src, so the row padding is left
     * out. The last row of a plane may end right after its pixels.
     */
    public static void copyPlane(ByteBuffer dst, int width, ByteBuffer src, int rowStride, int rows) {
        ByteBuffer from = src.duplicate();
        for (int row = 0; row < rows; row++) {
            int start = row * rowStride;
            if (start >= from.capacity()) {
                break;
            }
            from.limit(Math.min(start + width, from.capacity()));
            from.position(start);
            dst.put(from);
        }
    }
}
