/*
 * Contract that turns an ImageSource into an Android Bitmap through one method.
 */
package app.image;

import android.graphics.Bitmap;

public interface ImageDecoder {
    Bitmap decode(ImageSource source);
}
