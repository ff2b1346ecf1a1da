package com.samsung.android.sdk.camera.impl.internal;

import java.nio.ByteBuffer;

/**
 * Stand-in for a vendor camera SDK's native helper (a device SDK, not served by any registry).
 * Its buffer release, looked up by the name a, frees a buffer of the vendor's native heap; buffers
 * here live on the Java heap, so there is nothing to free.
 */
public final class NativeUtil {
    private NativeUtil() {
    }

    public static void a(ByteBuffer buffer) {
    }
}
