package app.webp.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.facebook.common.memory.PooledByteBuffer;

import d.j.j.i_2;

import app.ui.ReLinkerLoader;
import app.webp.jni.WebpNative;

import g.g.c0.i.e_2;
import g.g.c0.i.g_2;
import g.g.c0.i.h_2;
import g.g.c0.k.c0;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class WebpImageDecoder implements g.g.c0.g.b_2 {

    /**
     * Half the cores, rounded down: 8 cores give 4 buffers of 16384 bytes. A single core gives 0,
     * so every stream decode allocates its own buffer.
     */
    public static final int bufferCount = Runtime.getRuntime().availableProcessors() / 2;

    static {
        // A failure here is printed and rethrown, so the class fails to initialize and no decoder
        // can be built.
        try {
            ReLinkerLoader.loadLibrary("webpdecoder");
            ReLinkerLoader.loadLibrary("webp-jni");
        } catch (Throwable e) {
            e.printStackTrace();
            throw e;
        }
    }

    public final i_2<ByteBuffer> byteBufferPool = new i_2<>(bufferCount);

    public final g.g.c0.k.c_2 bitmapPool;

    public WebpImageDecoder(c0 poolFactory) {
        bitmapPool = poolFactory.a();
        for (int i = 0; i < bufferCount; i++) {
            byteBufferPool.a(ByteBuffer.allocate(16384));
        }
    }

    /**
     * Create a static bitmap image from the encoded bytes. Only supported on Android P and above.
     *
     * @param encodedImage input encoded image
     * @param length       not used
     * @param qualityInfo  not used; the image is always reported at full quality
     * @param options      decode options that supply the bitmap config
     * @return the decoded static bitmap image
     */
    @Override
    public g.g.c0.i.c_2 a(e_2 encodedImage, final int length,
                          h_2 qualityInfo, g.g.c0.d.b_2 options) {
        // The factory registers this decoder only on P and above; this check also covers direct
        // calls.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            throw new RuntimeException("Only Android P and above use WebpImageDecoder");
        }
        final g.g.v.h.a<Bitmap> bitmapReference = decodeWithFallback(encodedImage, options.g);
        // The local reference is closed on every path, including when building the result throws.
        try {
            return new g.g.c0.i.d_2(bitmapReference, g_2.d,
                    encodedImage.I());
        } finally {
            bitmapReference.close();
        }
    }

    /**
     * Decode webp bytes with the native decoder into a bitmap taken from the pool
     *
     * @param input  encoded image
     * @param config bitmap config
     */
    public final g.g.v.h.a<Bitmap> decodeWebpToBitmap(e_2 input, Bitmap.Config config) {
        g.g.v.h.a<PooledByteBuffer> bytesRef = input.i();
        g.g.v.d.g_2.g(bytesRef);
        try {
            int[] width = {0};
            int[] height = {0};
            int size = bytesRef.D().size();
            byte[] byteArray = new byte[size];
            bytesRef.D().read(0,byteArray,0,size);
            byte[] result = WebpNative.decode(byteArray, size, width, height);
            int[] intArray = new int[width[0] * height[0]];
            // ByteBuffer reads big-endian, so each pixel's four bytes must arrive as A, R, G, B to
            // match the ARGB ints setPixels expects. 100x50 pixels need 20000 bytes. A shorter
            // result throws BufferUnderflowException, which decodeWithFallback turns into a
            // platform decode.
            ByteBuffer.wrap(result)
                    .asIntBuffer()
                    .get(intArray);

            final int sizeInBytes = g.g.d0.a.d(width[0], height[0], config);
            Bitmap bitmap = bitmapPool.get(sizeInBytes);
            if (bitmap == null) {
                throw new NullPointerException("BitmapPool.get returned null");
            }
            // reconfigure throws if the pooled bitmap's allocation is smaller than the new size,
            // hence the lookup by sizeInBytes.
            bitmap.reconfigure(width[0], height[0], config);

            bitmap.setPixels(intArray, 0, width[0], 0, 0, width[0], height[0]);
            return g.g.v.h.a.<Bitmap>n0(bitmap, bitmapPool);
        } finally {
            g.g.v.h.a.v(bytesRef);
        }
    }

    /**
     * Decode the input stream into a bitmap taken from the pool, retrying without bitmap reuse
     * when the pooled bitmap cannot be used
     *
     * @param inputStream encoded image stream
     * @param options     decode options with the image bounds filled in
     */
    public final g.g.v.h.a<Bitmap> decodeStreamToBitmap(
            InputStream inputStream,
            BitmapFactory.Options options) {
        g.g.v.d.g_2.g(inputStream);
        final int sizeInBytes = g.g.d0.a.d(options.outWidth, options.outHeight,
                options.inPreferredConfig);
        Bitmap bitmap = bitmapPool.get(sizeInBytes);
        if (bitmap == null) {
            throw new NullPointerException("BitmapPool.get returned null");
        }
        bitmap.reconfigure(options.outWidth, options.outHeight, options.inPreferredConfig);
        // Decode into the pooled bitmap. The options must come from buildDecodeOptions so that
        // outWidth and outHeight are set.
        options.inBitmap = bitmap;

        ByteBuffer byteBuffer = byteBufferPool.b();
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocate(16384);
        }
        Bitmap output;
        try {
            options.inTempStorage = byteBuffer.array();

            output = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (IllegalArgumentException iae) {
            // Inbitmap must have not been the same size as the decoded image
            if (bitmap != null) {
                bitmapPool.a(bitmap);
            }

            // Retry once without bitmap reuse
            try {
                // Needs a stream that supports reset. If reset fails, or this decode yields null,
                // the original exception is thrown.
                inputStream.reset();
                Bitmap bitmap3 = BitmapFactory.decodeStream(inputStream);

                if (bitmap3 == null) {
                    throw iae;
                }
                // Paired with g.g.c0.b.h_2.b() instead of bitmapPool, since this bitmap was not
                // taken from the pool.
                return g.g.v.h.a.<Bitmap>n0(
                        bitmap3,
                        g.g.c0.b.h_2.b());
            } catch (IOException e2) {
                throw iae;
            }
        } catch (RuntimeException re) {
            if (bitmap != null) {
                bitmapPool.a(bitmap);
            }
            throw re;
        } finally {
            // The buffer goes back on every path, including the retry return.
            byteBufferPool.a(byteBuffer);
        }

        // The pooled bitmap was not reused for the decoded image: release it and fail
        if (bitmap != null && bitmap != output) {
            bitmapPool.a(bitmap);
            output.recycle();
            throw new IllegalStateException();
        }

        return g.g.v.h.a.<Bitmap>n0(output, bitmapPool);
    }

    /**
     * Decode the encoded bytes to bitmap. ARGB_8888 images are decoded with the native webp
     * decoder first; other configs and any failure fall back to the platform decoder with
     * bitmap reuse.
     *
     * @param input  encoded image
     * @param config bitmap config
     */
    public final g.g.v.h.a<Bitmap> decodeWithFallback(
            e_2 input,
            Bitmap.Config config) {
        g.g.v.h.a<Bitmap> bitmap = null;
        // Only ARGB_8888 tries the native decoder. Any Throwable there, native errors included,
        // falls back to the platform decoder.
        if (config == Bitmap.Config.ARGB_8888) {
            try {
                bitmap = decodeWebpToBitmap(input, config);
            } catch (Throwable r) {
                final InputStream inputStream = input.G();
                // fall back to the platform decoder, reusing a pooled bitmap
                bitmap = decodeStreamToBitmap(
                        inputStream,
                        buildDecodeOptions(input, config));
            }
        } else {
            final InputStream inputStream = input.G();
            bitmap = decodeStreamToBitmap(
                    inputStream,
                    buildDecodeOptions(input, config));
        }
        return bitmap;
    }

    /**
     * Create the BitmapFactory options to be used for decode before creating the bitmap
     *
     * @param input  encoded image
     * @param config bitmap config
     * @return options
     */
    public final BitmapFactory.Options buildDecodeOptions(
            e_2 input,
            Bitmap.Config config) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Set before the bounds pass so that outWidth and outHeight are already scaled: 1000x800
        // with inSampleSize 2 gives 500x400.
        options.inSampleSize = input.X();
        options.inJustDecodeBounds = true;
        // fill options with width and height, then use those values for lookup in the BitmapPool
        BitmapFactory.decodeStream(input.G(), null, options);

        // -1 means the bounds pass could not read the header.
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new IllegalArgumentException();
        }

        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inPreferredConfig = config;

        // Mutable output is needed for inBitmap reuse and for the later reconfigure.
        options.inMutable = true;

        return options;
    }
}
