/*
 * Draws an image as three stacked layers: the original bitmap, a second layer that receives a
 * downscaled blurred copy, and a colour overlay. The blur runs on a background task, and its
 * result replaces layer 1 on the main thread. The listener is then notified. Callers fade the blur
 * in with setRevealFraction. The owner must call recycleBitmaps to free both bitmaps.
 */
package app.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;

import com.dalrario.kwik.media.util.QEffect;

public class BlurredDrawable extends LayerDrawable {
    /**
     * Stays null until a blur finishes with a usable result.
     */
    public Bitmap blurredBitmap;
    public OnBlurListener listener;
    public final int radius;
    public final Resources resources;
    public final float scale;
    public final Bitmap sourceBitmap;

    public interface OnBlurListener {
        void onBlurred();
    }

    public BlurredDrawable(Resources resources, Bitmap bitmap, int radius, float scale, int fillColorId) {
        // Layer 1 starts as a second copy of the source, so a failed blur leaves the unblurred
        // image there.
        super(new Drawable[]{new BitmapDrawable(resources, bitmap), new BitmapDrawable(resources, bitmap), resources.getDrawable(fillColorId)});
        this.sourceBitmap = bitmap;
        this.radius = radius;
        this.scale = scale;
        this.resources = resources;
        setLayerInset(0, 0, 0, 0, 0);
        setLayerInset(1, 0, 0, 0, 0);
        setLayerInset(2, 0, 0, 0, 0);
        // Ids equal the layer indices, so findDrawableByLayerId(n) and setDrawableByLayerId(n)
        // address layer n.
        setId(0, 0);
        setId(1, 1);
        setId(2, 2);
        applyBlur();
    }

    /**
     * Scales the source bitmap down and blurs it in the background, then shows it in layer 1.
     */
    public final void applyBlur() {
        // The overlay is hidden while the blur is computed.
        findDrawableByLayerId(2).setAlpha(0);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            public Bitmap doInBackground(Void... voids) {
                try {
                    // A 400x300 source with scale 0.25 gives a 100x75 bitmap to blur, which keeps
                    // the blur cheap.
                    Bitmap scaledBitmap = Bitmap.createScaledBitmap(BlurredDrawable.this.sourceBitmap, (int) (((float) BlurredDrawable.this.sourceBitmap.getWidth()) * BlurredDrawable.this.scale), (int) (((float) BlurredDrawable.this.sourceBitmap.getHeight()) * BlurredDrawable.this.scale), false);
                    if (scaledBitmap == null) {
                        // With no scaled copy, the unblurred source itself is returned and shown
                        // in layer 1.
                        return BlurredDrawable.this.sourceBitmap;
                    }
                    QEffect.applyBlur(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), 0, BlurredDrawable.this.radius);
                    return scaledBitmap;
                } catch (Throwable e) {
                    e.printStackTrace();
                    // A null result makes onPostExecute return early and change nothing.
                    return null;
                }
            }

            @Override
            public void onPostExecute(Bitmap result) {
                if (result == null) {
                    return;
                }
                // If the source was recycled while blurring, the result is dropped. It is recycled
                // too, unless it is the source bitmap itself.
                if (BlurredDrawable.this.sourceBitmap.isRecycled()) {
                    if (BlurredDrawable.this.sourceBitmap != result) {
                        result.recycle();
                        return;
                    }
                    return;
                }
                BlurredDrawable.this.blurredBitmap = result;
                BlurredDrawable.this.setDrawableByLayerId(1, new BitmapDrawable(BlurredDrawable.this.resources, result));
                // The fresh blurred layer and the overlay start fully transparent until the caller
                // reveals them.
                BlurredDrawable.this.setRevealFraction(0.0f);
                if (BlurredDrawable.this.listener != null) {
                    BlurredDrawable.this.listener.onBlurred();
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * If a blur is still running, its result is discarded later because the source is already
     * recycled.
     */
    public void recycleBitmaps() {
        try {
            this.sourceBitmap.recycle();
            if (this.blurredBitmap != null) {
                this.blurredBitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(OnBlurListener listener2) {
        this.listener = listener2;
    }

    /**
     * Sets the blurred layer's opacity from 0 to 1; the overlay layer follows at 35% of it.
     */
    public void setRevealFraction(float fraction) {
        // For example, fraction 0.5 gives alpha 127.5, so layer 1 gets 127 and the overlay gets
        // (int) 44.6 = 44.
        float alpha = fraction * 255.0f;
        findDrawableByLayerId(1).setAlpha((int) alpha);
        findDrawableByLayerId(2).setAlpha((int) (alpha * 0.35f));
    }
}
