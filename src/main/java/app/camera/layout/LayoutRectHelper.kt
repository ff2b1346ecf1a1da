/*
 * Turns a LayoutConfig sub-layout back into a canvas-fraction rectangle, reversing the encoding
 * done in BaseLayout.
 */
package app.camera.layout

import android.graphics.RectF
import app.camera.settings.LayoutConfig
import com.kwai.camerasdk.models.DisplayLayout
import com.kwai.camerasdk.models.SubLayoutIndex

object LayoutRectHelper {

    fun getMainVideoRect(videoSourceLayout: LayoutConfig): RectF {
        // The enum's number is used as the list position among the config's sub-layouts.
        return getSubLayoutRect(videoSourceLayout, SubLayoutIndex.kLayoutIndex1.number)
    }

    fun getSubLayoutRect(layoutConfig: LayoutConfig, index: Int): RectF {
        val scaleX = layoutConfig.scaleX
        val scaleY = layoutConfig.scaleY
        val startOffsetY: Float
        val startOffsetX: Float

        // A CENTER config is taken to have its layout rectangle centered, so its origin is
        // (1-scale)/2. For example, scale (0.5,1) with sub-layout (0,0.5,1,0.5) gives
        // (0.25,0.5,0.75,1).
        if (layoutConfig.layout == DisplayLayout.CENTER) {
            startOffsetY = (1 - scaleY) / 2.0f
            startOffsetX = (1 - scaleX) / 2.0f
        } else {
            startOffsetX = 0.0f
            startOffsetY = 0.0f
        }
        val videoSubLayout = layoutConfig.getSubLayout(index)
        val left = startOffsetX + videoSubLayout.left * scaleX
        val top = startOffsetY + videoSubLayout.top * scaleY
        // right and bottom hold width and height fractions, so they are scaled and added to left
        // and top.
        val right = left + videoSubLayout.right * scaleX
        val bottom = top + videoSubLayout.bottom * scaleY

        return RectF(left, top, right, bottom)
    }
}
