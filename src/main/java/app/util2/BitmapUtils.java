package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers: decode and measure image files, save bitmaps (the format follows the file's
 * extension: .png and .webp keep transparency, anything else is JPEG), draw drawables and views
 * into bitmaps, and scale.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Writes the bitmap to path at the given quality, making its folder when needed. */
    public static void saveBitmap(Bitmap bitmap, String path, int quality) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            if (!bitmap.compress(formatOf(path), quality, out)) {
                throw new IOException("bitmap not written to " + path);
            }
        }
    }

    private static Bitmap.CompressFormat formatOf(String path) {
        String lower = path.toLowerCase();
        if (lower.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (lower.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /** The decoded image, or null when the file is missing or no image. */
    public static Bitmap decodeFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /** {width, height} of the image at path without decoding its pixels; {0, 0} when unreadable. */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (path != null) {
            BitmapFactory.decodeFile(path, options);
        }
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * Decodes the image at path sampled down by powers of two until it fits maxWidth x maxHeight;
     * with exact, it is then scaled to fill maxWidth (keeping its ratio) when it is wider than that.
     */
    public static Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight, boolean exact) {
        int[] size = getImageSize(path);
        if (size[0] == 0 || size[1] == 0) {
            return null;
        }
        int sample = 1;
        while (size[0] / (sample * 2) >= maxWidth || size[1] / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || !exact || bitmap.getWidth() <= maxWidth) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (maxWidth / (float) bitmap.getWidth())));
        return scale(bitmap, maxWidth, height, null);
    }

    /** The bitmap scaled to width x height, drawn with paint (a filtering paint when null). */
    public static Bitmap scale(Bitmap src, int width, int height, Paint paint) {
        if (src.getWidth() == width && src.getHeight() == height) {
            return src;
        }
        Bitmap out = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1),
                src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(width / (float) src.getWidth(), height / (float) src.getHeight());
        new Canvas(out).drawBitmap(src, matrix, paint != null ? paint : new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** The drawable as a bitmap: its own bitmap when it holds one, else drawn at its size. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The view as it is drawn now; a view not laid out yet is measured and laid out first. */
    public static Bitmap viewToBitmap(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
