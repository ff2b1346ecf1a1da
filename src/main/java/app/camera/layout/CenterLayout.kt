/*
 * Splits a centered layout rectangle into two halves, one for the camera and one for the video.
 * computeLayout must call the steps in this order: computeSplitFlags picks the split direction and
 * which half goes where from layoutMode and rotation; fitVideoRect sizes and centers layoutRectF
 * in canvas fractions; applySplitRects then cuts that rectangle in two.
 */
package app.camera.layout

import android.graphics.RectF
import com.kwai.camerasdk.models.DisplayLayout

internal class CenterLayout(
    layoutMode: Int,
    canvasWidth: Int,
    canvasHeight: Int,
    columnCount: Int,
    rowCount: Int, rotation: Int
) : BaseLayout(layoutMode, canvasWidth, canvasHeight, columnCount, rowCount, rotation) {
    private var splitHorizontal: Boolean = false
    private var swap: Boolean = false

    override fun getDisplayLayout(): DisplayLayout {
        return DisplayLayout.CENTER
    }

    override fun computeLayout() {
        computeSplitFlags()
        fitVideoRect()
        applySplitRects()
    }

    /**
     * When splitHorizontal is set the halves sit side by side, otherwise one above the other; swap
     * gives the camera the left or top half instead of the right or bottom one.
     */
    fun applySplitRects() {
        var first: RectF
        var second: RectF
        if (splitHorizontal) {
            first = RectF(
                layoutRectF.left, layoutRectF.top, layoutRectF.left + layoutRectF.width() / 2f,
                layoutRectF.bottom
            )
            second = RectF(
                layoutRectF.left + layoutRectF.width() / 2f, layoutRectF.top,
                layoutRectF.right, layoutRectF.bottom
            )
        } else {
            first = RectF(
                layoutRectF.left, layoutRectF.top, layoutRectF.right,
                layoutRectF.top + layoutRectF.height() / 2f
            )
            second = RectF(
                layoutRectF.left, layoutRectF.top + layoutRectF.height() / 2f,
                layoutRectF.right, layoutRectF.bottom
            )
        }
        cameraRectF = if (swap) first else second
        videoRectF = if (swap) second else first
    }

    /**
     * newHeight is the integer pixel height the split needs at full canvas width. Other layout
     * modes leave it 0, which gives a zero-height rectangle at mid-canvas. A zero columnCount or
     * rowCount throws from integer division.
     */
    fun fitVideoRect() {
        var newHeight = 0
        when (layoutMode) {
            1, 2 -> {
                newHeight = if (rotation % 180 != 0) {
                    (((canvasWidth / 2) * columnCount / rowCount))
                } else {
                    (((canvasWidth) * rowCount / columnCount * 2))
                }
            }
            3, 4 -> {
                newHeight = if (rotation % 180 == 0) {
                    (((canvasWidth / 2) * rowCount / columnCount))
                } else {
                    (((canvasWidth) * columnCount / rowCount * 2))
                }
            }
        }
        // If the split is too tall, keep full height and shrink the width to
        // canvasHeight*canvasWidth/newHeight, centered. For example, 720x1280 in mode 1 at
        // rotation 0 with 9 columns and 16 rows gives newHeight 2560, width 360 and rect
        // (0.25,0,0.75,1).
        layoutRectF = if (newHeight > canvasHeight) {
            RectF(
                (canvasWidth - canvasHeight * canvasWidth / newHeight) / 2f / canvasWidth, 0f,
                (canvasWidth + canvasHeight * canvasWidth / newHeight) / 2f / canvasWidth, 1f
            )
        } else {
            RectF(
                0f, ((canvasHeight - newHeight).toFloat() / 2 / canvasHeight),
                1f, (canvasHeight + newHeight).toFloat() / 2 / canvasHeight
            )
        }
    }

    /**
     * Modes 1 and 2 differ only in swap, as do modes 3 and 4; any other mode leaves both flags
     * unchanged. For example, mode 3 at rotation 90 splits top and bottom with the camera on top.
     */
    fun computeSplitFlags() {
        when (layoutMode) {
            1 -> {
                // 横分屏时，顶部或底部为摄像头画面
                splitHorizontal = rotation % 180 != 0
                swap = rotation == 0 || rotation == 270
            }
            2 -> {
                splitHorizontal = rotation % 180 != 0
                swap = rotation == 90 || rotation == 180
            }
            3 -> {
                // 竖分屏时，左边或者右边为摄像头画面
                splitHorizontal = rotation % 180 == 0
                swap = rotation < 180
            }
            4 -> {
                splitHorizontal = rotation % 180 == 0
                swap = rotation >= 180
            }
        }
    }
}
