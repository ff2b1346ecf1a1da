/*
 * Holds a handle to a buffer kept by the loaded native library and frees it on close or
 * finalization; every native operation is static and takes that handle explicitly, so a caller
 * must store the value returned by create in nativePointer.
 */
package com.dalrario.kwik.media.buffer;

import android.graphics.Bitmap;

import app.media.scan.FfmpegLoader;

import java.io.Closeable;

public class NativeBuffer implements Closeable {
    static {
        FfmpegLoader.loadNativeLibs();
    }
    // Handle of the native buffer; 0 once released.
    public long nativePointer;

    @Override
    public synchronized void close() {
        // The zero check makes close idempotent, so finalize after an explicit close does no
        // second release.
        if (nativePointer != 0) {
            try {
                release(nativePointer);
            } finally {
                // Cleared in finally so that even a throwing release leaves the handle at zero and
                // it is not released again.
                nativePointer = 0;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    public static native long create(int width, int height, int stride, int maxCount, String format);

    public static native void release(long nativePointer);

    public static native boolean addBuffer(long nativePointer, byte[] data, int width, int height,
            int stride, int format, int rotation, boolean isKeyFrame, int time);

    public static native boolean trim(long nativePointer, int index);

    public static native int getCount(long nativePointer);

    public static native boolean getBitmap(long nativePointer, int index, Bitmap bitmap);

}
