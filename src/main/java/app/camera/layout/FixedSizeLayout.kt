/*
 * Fills the canvas with the camera and places the video in the top-left corner. The video is sized
 * to one ninth of the canvas area with a columnCount:rowCount aspect, and its sides swap when the
 * rotation is not a multiple of 180.
 */
package app.camera.layout

import android.graphics.RectF
import com.kwai.camerasdk.models.DisplayLayout

internal class FixedSizeLayout(
    layoutMode: Int,
    canvasWidth: Int,
    canvasHeight: Int,
    columnCount: Int,
    rowCount: Int,
    rotation: Int
) : BaseLayout(layoutMode, canvasWidth, canvasHeight, columnCount, rowCount, rotation) {
    override fun getDisplayLayout(): DisplayLayout {
        return DisplayLayout.FIX_WIDTH_HEIGHT
    }

    override fun computeLayout() {
        // 填充格式的的layout取全屏
        layoutRectF = RectF(0f, 0f, 1f, 1f)
        cameraRectF = RectF(0f, 0f, 1f, 1f)

        val rate = 1 / 9f

        // newWidth * newHeight = w * h * rate
        val xa = (canvasWidth * canvasHeight * rate).toDouble() / (columnCount * rowCount)

        // For example, a 720x1280 canvas with 9 columns and 16 rows gives xa≈711.1 and sqrt≈26.67,
        // so the video is 240x426.7 px, or (0,0,0.333,0.333) as canvas fractions.
        val newWidth = columnCount * Math.sqrt(xa).toFloat()
        val newHeight = rowCount * Math.sqrt(xa).toFloat()

        videoRectF =
            if (rotation % 180 == 0)
                RectF(0f, 0f, newWidth / canvasWidth, newHeight / canvasHeight)
            else
                RectF(0f, 0f, newHeight / canvasWidth, newWidth / canvasHeight)
    }
}
