/*
 * Shrinks an image file to fit a maximum width, height and byte size, applies its EXIF rotation,
 * and writes a JPEG into a cache directory. compressAsync builds a CompressTask and submits it to
 * ThreadPools.ioExecutor. The task's run calls compressImage and reports progress through
 * CompressCallback. onStart, onSuccess and onError are posted through ThreadUtils.runOnMainThread,
 * while onCompressed is called directly on the thread running the task. Each callback is skipped
 * if, when it runs, the activity has been collected or is finishing.
 */
package app.util2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import app.storage.Streams;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

public class ImageCompressor {
    public interface CompressCallback {
        void onStart();

        void onCompressed(String path);

        void onSuccess(String filePath);

        void onError(Throwable e);
    }

    public static class CompressTask implements Runnable {
        /**
         * Held weakly, so a queued or running task does not keep the activity reachable.
         */
        public final WeakReference<Activity> contextRef;
        public final File cacheDir;
        public final String filePath;
        public final int maxWidth;
        public final int maxHeight;
        public final int maxSize;

        public CompressCallback callback;

        public CompressTask(Activity context, File cacheDir, String filePath, int maxWidth, int maxHeight, int maxSize) {
            this.cacheDir = cacheDir;
            this.contextRef = new WeakReference<>(context);
            this.filePath = filePath;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            this.maxSize = maxSize;
        }

        public final boolean hasActivityFinished() {
            // Checked inside each callback runnable at the moment it executes, not when it was
            // posted.
            return this.contextRef.get() == null || this.contextRef.get().isFinishing();
        }

        public void setCallback(CompressCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // do call onStart
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null && !hasActivityFinished()) {
                        callback.onStart();
                    }
                }
            });

            try {
                final String path = compressImage(cacheDir, filePath, maxWidth, maxHeight, maxSize);

                // do call onCompressed
                if (callback != null && !hasActivityFinished()) {
                    // Runs on the task's thread, before onSuccess is posted.
                    callback.onCompressed(path);
                }

                // do call onSuccess
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && !hasActivityFinished()) {
                            callback.onSuccess(path);
                        }
                    }
                });
            } catch (final Throwable e) {
                // Catches anything from compressImage and from onCompressed itself, so an
                // exception thrown by that callback is also reported through onError.
                e.printStackTrace();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null && !hasActivityFinished()) {
                            callback.onError(e);
                        }
                    }
                });
            }
        }

        public static String compressImage(File cacheDir, String filePath, int maxWidth, int maxHeight, int maxSize) throws Exception {
            // First decode with inJustDecodeBounds=true to check dimensions
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Fills only outWidth and outHeight; no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);

            // Fit the image into maxWidth x maxHeight, keeping its aspect ratio
            float targetWidth = maxWidth;
            float targetHeight = maxHeight;
            float width = options.outWidth;
            float height = options.outHeight;
            // Example: a 4000x3000 image with a 1000x1000 limit has imageRatio 1.33, above
            // maxRatio 1. targetHeight becomes 1000 / 1.33 = 750, so the target is 1000x750. When
            // the two ratios are equal, the target stays at the limits.
            float imageRatio = width / height;
            float maxRatio = targetWidth / targetHeight;
            if (width <= targetWidth && height <= targetHeight) {
                // Already small enough: keep the original file if it is within the size limit
                if (new File(filePath).length() < maxSize) {
                    // The original path is returned unchanged: nothing is copied and no rotation
                    // is applied.
                    return filePath;
                }
                // The dimensions already fit but the file is too large in bytes, so the original
                // dimensions are kept and the bitmap is re-encoded below.
                targetWidth = width;
                targetHeight = height;
            } else if (imageRatio < maxRatio) {
                targetWidth = targetHeight * imageRatio;
            } else if (imageRatio > maxRatio) {
                targetHeight = targetWidth / imageRatio;
            }

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
            // A sampled decode only approximates the target, so an exact scale follows; the int
            // casts drop any fraction of the target size.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bmp, (int) targetWidth, (int) targetHeight, true);
            if (scaledBitmap != bmp) {
                // createScaledBitmap can hand back its source when no scaling is needed, so only a
                // distinct source is recycled.
                bmp.recycle();
            }

            Matrix matrix = new Matrix();
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            // Rotation is applied after scaling, so for 90 or 270 degrees the output width and
            // height are swapped relative to the target.
            Bitmap bmpWithOrientation = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The first attempt uses quality 85; the loop below runs only if that result is larger
            // than maxSize.
            bmpWithOrientation.compress(Bitmap.CompressFormat.JPEG, 85, baos);
            byte[] bmpData = baos.toByteArray();

            // Compress image until it becomes smaller than the limit
            int compressQuality = 75;
            // Tries qualities 75, 65 and so on down to 5, then stops once compressQuality turns
            // negative, so the result can still exceed maxSize.
            while (bmpData.length > maxSize && compressQuality > 0) {
                baos.reset();
                bmpWithOrientation.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);
                bmpData = baos.toByteArray();
                compressQuality -= 10;
            }

            bmpWithOrientation.recycle();

            File outputFile = new File(getOutputPath(cacheDir, filePath));
            // If a file already exists at the output path, its path is returned and the newly
            // compressed bytes are not written.
            if (outputFile.exists()) {
                return outputFile.getAbsolutePath();
            }

            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                fos = new FileOutputStream(outputFile.getAbsolutePath());
                bos = new BufferedOutputStream(fos);
                bos.write(bmpData);
                bos.flush();
                return outputFile.getAbsolutePath();
            } catch (Exception ex) {
                // If got exception, delete temp file
                new File(outputFile.getAbsolutePath()).delete();
                // Deletes a partly written file before rethrowing.
                throw ex;
            } finally {
                Streams.closeQuietly(baos);
                Streams.closeQuietly(fos);
                Streams.closeQuietly(bos);
            }
        }

        public static int calculateInSampleSize(BitmapFactory.Options options, float reqWidth, float reqHeight) {
            // Raw height and width of image
            final float height = options.outHeight;
            final float width = options.outWidth;
            int inSampleSize = 1;

            if (height > reqHeight || width > reqWidth) {
                // Rounds each axis ratio and takes the smaller one; for example, 2600/1000 rounds
                // to 3 and 1500/1000 to 2, giving 2. A ratio of 1.4 rounds down to 1.
                inSampleSize = Math.min(Math.round(width / reqWidth),
                        Math.round(height / reqHeight));
            }

            return inSampleSize;
        }

        public static String getOutputPath(File cacheDir, String filePath) {
            // The name is the hashCode of the full path prefixed to the file name; a hash of 12345
            // with photo.jpg gives 12345photo.jpg, which usually separates same-named files from
            // different folders.
            return new File(cacheDir, "" + filePath.hashCode() + new File(filePath).getName()).getAbsolutePath();
        }
    }

    public static final class Holder {
        /**
         * The JVM creates the instance when getInstance first touches Holder.
         */
        public final static ImageCompressor instance = new ImageCompressor();
    }

    public static ImageCompressor getInstance() {
        return Holder.instance;
    }

    public void compressAsync(Activity context,
                              File cacheDir,
                              String filePath,
                              int maxWidth,
                              int maxHeight,
                              int maxSize,
                              CompressCallback callback) {
        CompressTask task = new CompressTask(context,
                cacheDir,
                filePath,
                maxWidth, maxHeight,
                maxSize);
        task.setCallback(callback);

        ThreadPools.ioExecutor.submit(task);
    }
}
