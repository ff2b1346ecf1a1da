/*
 * Scales the generator's aspect ratio so the cover fits inside the real screen size.
 */
package app.cover.util

import app.common.ui.ScreenSizes
import com.dalrario.util.model.Size

object CoverSizeCalculator {
    // Fits the cover's aspect ratio into the real screen size.
    @JvmStatic
    fun computeCoverSize(coverGenerator: CoverThumbnailGenerator): Size {
        val ratio = coverGenerator.width.toFloat() / coverGenerator.height
        val maxWidth = ScreenSizes.getRealWidth()
        val maxHeight = ScreenSizes.getRealHeight()
        // A cover relatively wider than the screen fills the width: a 1000x500 cover on 1080x1920
        // has ratio 2, above 0.5625, giving 1080x540.
        return if (ratio > maxWidth.toFloat() / maxHeight.toFloat()) {
            Size(maxWidth, (maxWidth.toFloat() / ratio).toInt())
        } else Size((maxHeight.toFloat() * ratio).toInt(), maxHeight)
    }
}
