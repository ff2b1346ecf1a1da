/*
 * Declares a single-method callback that is handed a Bitmap.
 */
package app.camera.session;

import android.graphics.Bitmap;

public interface BitmapCallback {
  void onBitmap(Bitmap bitmap);
}
