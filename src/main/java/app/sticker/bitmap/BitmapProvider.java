/*
 * Contract for supplying the bitmap to draw for a given frame number.
 */
package app.sticker.bitmap;

import android.graphics.Bitmap;

public interface BitmapProvider {
  Bitmap getBitmap(long frameNum);
}
