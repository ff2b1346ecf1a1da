/*
 * Holds a single crop rectangle as a RectF.
 */
package picedit.model

import android.graphics.RectF

class CropInfo(
    val cropRect: RectF
){

}
