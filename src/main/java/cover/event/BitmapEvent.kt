/*
 * Carries a bitmap that CoverPreviewPresenter shows in its preview image.
 */
package cover.event

import android.graphics.Bitmap

class BitmapEvent(val bitmap: Bitmap) {
}
