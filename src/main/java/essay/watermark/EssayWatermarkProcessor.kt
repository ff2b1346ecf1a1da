/*
 * Draws the essay preview view into an offscreen ARGB bitmap and hands that bitmap to the camera
 * SDK watermark processor. While the view is disabled, the watermark is hidden and nothing is
 * drawn. The bitmap is created once, on the first render, and then reused.
 */
package essay.watermark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.dalrario.kwik.essay.EssayPreviewView
import com.kwai.camerasdk.preprocess.WaterMarkProcessor

class EssayWatermarkProcessor(private val mEssayPreviewView: EssayPreviewView) : WaterMarkProcessor() {

    private var watermarkBitmap: Bitmap? = null

    fun renderWatermark() {
        if (!mEssayPreviewView.isEnabled) {
            setHidden(true)
            return
        }
        if (watermarkBitmap == null)
            // The size comes from the view's measured size at the first call, so the view must
            // already be measured, because createBitmap rejects a zero width or height.
            watermarkBitmap = Bitmap.createBitmap(mEssayPreviewView.measuredWidth, mEssayPreviewView.measuredHeight, Bitmap.Config.ARGB_8888)
        else
            watermarkBitmap!!.eraseColor(Color.TRANSPARENT)
        watermarkBitmap!!.eraseColor(Color.TRANSPARENT)
        watermarkBitmap!!.let {
            val canvas = Canvas(it)
            mEssayPreviewView.draw(canvas)
        }
        setHidden(false)
        drawBitmap(watermarkBitmap)
    }
}
