/*
 * Derives preview sizes from the screen's width-to-content-height ratio and treats 9:16 (0.5625)
 * as the narrowest ratio. The camera size uses the camera config's height as its width, and the
 * screen size scales that result to the real screen width.
 */
package app.comment.animation

import android.util.Pair
import app.tab.AppContext
import app.util2.ScreenSize
import lib.video.kit.camera.CameraKitManager

/**
 * Helpers to provide correct dimensions for preview views based on aspect ratio of device screen
 */
object PreviewSizeCalculator {
    @JvmStatic
    fun isWideScreen(): Boolean {
        val screenAspectRatio =
            ScreenSize.getRealWidth().toFloat() / ScreenSize.getContentHeight(AppContext.getTopActivity())
        return screenAspectRatio > 0.5625f
    }

    fun getScreenPreviewSize(): Pair<Int, Int> {
        val cameraPreviewSize = getCameraPreviewSize()

        val screenWidth = ScreenSize.getRealWidth()
        val screenHeight =
            (screenWidth.toFloat() / cameraPreviewSize.first * cameraPreviewSize.second).toInt()
        return Pair(screenWidth, screenHeight)
    }

    fun getCameraPreviewSize(): Pair<Int, Int> {
        val screenWidth = ScreenSize.getRealWidth()
        val screenHeight =
            screenWidth.toFloat() / ScreenSize.getContentHeight(AppContext.getTopActivity())
        // The ratio used is never below 9:16.
        val aspectRatio =
            if (screenHeight > 0.5625f) screenHeight else 0.5625f
        val finalWidth = CameraKitManager.getInstance().config.height
        // For example, config height 720 on a screen with a 0.5 ratio clamps to 0.5625 and gives
        // 720 x 1280; getScreenPreviewSize then returns 1080 x 1920 on a 1080-wide screen.
        val finalHeight = (finalWidth / aspectRatio).toInt()
        return Pair(finalWidth, finalHeight)
    }
}
