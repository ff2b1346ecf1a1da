/*
 * Helpers over the Fresco image pipeline: converting decoded images to drawables, blocking loads,
 * downloading encoded bytes to a file, and looking up or evicting cache entries. A blocking load
 * runs through loadBitmapWithTimeout, then fetchDrawable, then DrawableSubscriber on AsyncTask's
 * pool. The subscriber posts the outcome to the main thread, where DrawableFuture.onDrawableReady
 * wakes the caller waiting in future.get.
 */
package app.image.placeholder;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import app.storage.Streams;
import app.util2.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ImageUtils {


    /**
     * Hands the reference to toBitmapDrawable, so the same validity check and the
     * static-bitmap-only rule apply.
     */
    public static Drawable toDrawable(CloseableReference reference) {
        return toBitmapDrawable(reference);
    }

    /**
     * Returns a copy one pixel larger in each dimension, so 100x80 becomes 101x81. If that throws
     * anything, including an OutOfMemoryError, it retries at half size with integer division, so
     * 99x80 becomes 49x40. An error in that retry propagates.
     */
    public static Bitmap scaleBitmap(Bitmap origin) {
        Bitmap result = null;
        try {
            result = Bitmap.createScaledBitmap(origin, origin.getWidth() + 1, origin.getHeight() + 1, false);
        } catch (Throwable e) {
            result = Bitmap.createScaledBitmap(origin, origin.getWidth() / 2, origin.getHeight() / 2, false);
        }
        return result;
    }

    /**
     * Requires a valid reference. Only static bitmap images are converted; any other image type
     * throws UnsupportedOperationException.
     */
    public static Drawable toBitmapDrawable(CloseableReference<CloseableImage> reference) {
        Preconditions.checkArgument(CloseableReference.isValid(reference));
        CloseableImage closeableImage = reference.get();
        if (closeableImage instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap) closeableImage;
            Bitmap bitmap = closeableBitmap.getUnderlyingBitmap();
            // The drawable wraps the bitmap returned by scaleBitmap, not the underlying bitmap
            // taken from the reference.
            return new BitmapDrawable(scaleBitmap(bitmap));
        }
        throw new UnsupportedOperationException("Unrecognized image class: " + closeableImage);
    }

    /**
     * Fetches the encoded bytes without decoding them. The calling thread then blocks until one of
     * the two callbacks counts the latch down, and those callbacks run on whichever thread
     * delivers the result because of CallerThreadExecutor. If the wait is interrupted, the stack
     * trace is printed and the method returns at once.
     */
    public static void downloadImage(final String url, final String path, final Runnable complete, final Runnable failed) {
        final CountDownLatch latch = new CountDownLatch(1);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        final DataSource<CloseableReference<PooledByteBuffer>> source = Fresco.getImagePipeline().fetchEncodedImage(request, null);
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            public void onNewResultImpl(
                    DataSource<CloseableReference<PooledByteBuffer>> ds) {
                // Bytes are written to path plus .temp and renamed onto path only after the copy
                // finishes, so this method never leaves a partial copy at path. On any error the
                // temp file is deleted.
                File temp = new File(path + ".temp");
                CloseableReference<PooledByteBuffer> result = null;
                PooledByteBufferInputStream is = null;
                FileOutputStream os = null;
                try {
                    result = source.getResult();
                    is = new PooledByteBufferInputStream(result.get());
                    os = new FileOutputStream(temp);
                    Streams.copy(is, os);
                    temp.renameTo(new File(path));
                    if (complete != null) {
                        complete.run();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    temp.delete();
                    if (failed != null) {
                        failed.run();
                    }
                } finally {
                    // Runs however the copy ends, so the source and the result it handed out are
                    // closed and the waiting caller is always released.
                    source.close();
                    Streams.closeQuietly(is);
                    CloseableReference.closeSafely(result);
                    Streams.closeQuietly(os);
                    latch.countDown();
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> ds) {
                // Closes the source and reports through failed. The finally still releases the
                // latch if failed throws.
                try {
                    source.close();
                    if (failed != null) {
                        failed.run();
                    }
                } finally {
                    latch.countDown();
                }
            }
        }, CallerThreadExecutor.getInstance());
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void evictFromCache(Uri uri) {
        Fresco.getImagePipeline().evictFromCache(uri);
    }

    /**
     * A timeout of 0 reaches Object.wait(0) inside DrawableFuture, which waits with no time limit.
     */
    public static Bitmap loadBitmap(String url) {
        return loadBitmapWithTimeout(url, 0);
    }

    /**
     * An empty or null url yields null. An interrupted or timed-out wait prints the stack trace
     * and returns null. A failed load also gives null, because the future receives a null
     * drawable. A BitmapDrawable's own bitmap is returned as is, and other drawables are converted
     * by BitmapUtils.
     */
    public static Bitmap loadBitmapWithTimeout(String url, long timeout) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
        DrawableFuture future = DrawableFuture.create();
        fetchDrawable(request, future);
        Drawable drawable;
        try {
            drawable = future.get(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable != null) {
            bitmap = BitmapUtils.drawableToBitmap(drawable);
        }
        return bitmap;
    }

    @TargetApi(11)
    public static void fetchDrawable(ImageRequest request, ImageCallback callback) {
        DataSource<CloseableReference<CloseableImage>> data = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        data.subscribe(new DrawableSubscriber(callback), AsyncTask.THREAD_POOL_EXECUTOR);
    }



    /**
     * Returns whatever results[0] holds once subscribe returns. That is a bitmap only if the
     * pipeline delivered its result on this thread by then, and null otherwise.
     */
    public static Bitmap fetchBitmapSync(ImageRequest request) {
        DataSource<CloseableReference<CloseableImage>> data = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        final Bitmap[] results = new Bitmap[1];
        data.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                dataSource.close();
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                CloseableBitmap closeableStaticBitmap = (CloseableBitmap) dataSource.getResult().get();
                if (closeableStaticBitmap != null) {
                    results[0] = closeableStaticBitmap.getUnderlyingBitmap();
                }
            }
        }, CallerThreadExecutor.getInstance());
        return results[0];
    }


    /**
     * Builds the encoded cache key the pipeline uses for this URI and asks the main disk cache for
     * it. Only a file-backed resource yields a File, so a URI that is not cached returns null.
     */
    public static File getCachedFile(@androidx.annotation.NonNull Uri uri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();
        CacheKey cacheKey = Fresco.getImagePipeline().getCacheKeyFactory().getEncodedCacheKey(request, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        if (resource instanceof FileBinaryResource) {
            FileBinaryResource bin = (FileBinaryResource) resource;
            return bin.getFile();
        }
        return null;
    }


    /**
     * Adapts a data source to an ImageCallback by moving every report onto the main thread. With a
     * null callback the posted runnables do nothing.
     */
    public static class DrawableSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
        public final ImageCallback callback;
        /**
         * Bound to the main looper, so posted runnables run on the UI thread whichever executor
         * delivers the data-source events.
         */
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        public DrawableSubscriber(ImageCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onProgressUpdate(final DataSource<CloseableReference<CloseableImage>> dataSource) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onProgress(dataSource.getProgress());
                    }
                }
            });
        }

        @Override
        public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onDrawableReady(null);
                    }
                }
            });
        }

        @Override
        public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // Intermediate results, such as progressive previews, are skipped. Only a finished
            // source that holds a result goes on.
            if (!dataSource.isFinished() || !dataSource.hasResult()) {
                return;
            }
            CloseableReference<CloseableImage> reference = dataSource.getResult();
            try {
                final Drawable drawable = toDrawable(reference);
                // Posted at the front of the main queue, so it runs ahead of messages already
                // waiting there, such as earlier progress updates.
                mainHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDrawableReady(drawable);
                        }
                    }
                });
            } catch (UnsupportedOperationException e) {
                // An image that is no static bitmap has no drawable here: reported as a failure.
                onFailureImpl(dataSource);
            } finally {
                // The reference from getResult is closed here whether or not the conversion
                // succeeded.
                CloseableReference.closeSafely(reference);
            }
        }
    }
}
