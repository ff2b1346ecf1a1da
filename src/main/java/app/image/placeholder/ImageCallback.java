/*
 * Receives load progress and the finished drawable, which is null after a failed load.
 */
package app.image.placeholder;

import android.graphics.drawable.Drawable;

public interface ImageCallback {


    void onProgress(float progress);

    void onDrawableReady(Drawable drawable);
}
