/*
 * Supplies a Bitmap on demand through a single no-argument method.
 */
package app.imagestats;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();
}
