/*
 * Renders the subtitle text stickers for a given time into a bitmap the size of the project
 * output. setData fills the sticker list and the output size, either from a serialized project or
 * from a SubtitleParam. textRender then selects the stickers whose display range contains the
 * time, clears the shared bitmap and draws each sticker with the transform of its first key frame.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff

import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.kwai.video.editorsdk2.model.nano.EditorSdk2Jni
import com.kwai.video.editorsdk2.spark.proto.nano.BaseAssetModel
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels
import com.kwai.video.editorsdk2.spark.subtitle.engine.SubtitleDrawer
import com.kwai.video.editorsdk2.spark.util.TextModelAdapter

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class SdkSubtitleRenderer {
    private var canvas: Canvas? = null
    private var bitmap: Bitmap? = null
    private val render: SubtitleDrawer = SubtitleDrawer()
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * The list is copy-on-write, so iteration in getCurrentSubtitleSticker does not fail if
     * setData replaces the contents at the same time.
     */
    private var subtitleStickerData = CopyOnWriteArrayList<SdkTextModels.SdkTextModel>()

    private fun getCurrentSubtitleSticker(timeStamp: Double): List<SdkTextModels.SdkTextModel> {
        val stickers: MutableList<SdkTextModels.SdkTextModel> = ArrayList()
        for (model in subtitleStickerData) {
            val displayRange = model.displayRange
            val start = displayRange.startTime
            val end = displayRange.endTime
            // Both ends are inclusive: a sticker shown from 1.0 to 2.5 matches the timestamps 1.0
            // and 2.5.
            if (timeStamp >= start && timeStamp <= end) {
                stickers.add(model)
            }
        }
        return stickers
    }

    private fun init(w: Int, h: Int) {
        val tmp = bitmap
        val tmpCanvas = canvas
        // The bitmap and canvas are reused across frames and are recreated only when the output
        // size changes.
        if (tmp == null || tmpCanvas == null || tmp.width != w || tmp.height != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            canvas = Canvas(bitmap)
        }
    }

    fun setData(serializedData:ByteArray):Boolean{
        try {
            // Parsing runs before the old data is cleared, so malformed bytes leave the previous
            // stickers and size in place and the method returns false.
            val value = EditorSdk2Jni.CreateProjectNativeReturnValue.parseFrom(serializedData)
            val project = value.project
            subtitleStickerData.clear()
            videoWidth = project.projectOutputWidth
            videoHeight = project.projectOutputHeight

            val tmp = TextModelAdapter.animatedSubAssetAdaptToTextModel(project.animatedSubAssets)
            subtitleStickerData.addAll(tmp)
            return true
        } catch (e: InvalidProtocolBufferNanoException) {
            e.printStackTrace()
        }
        return false
    }


    fun textRender(timeStamp: Double): Bitmap? {
        val matchedStickers = getCurrentSubtitleSticker(timeStamp)
        val w = videoWidth
        val h = videoHeight
        if (matchedStickers.isEmpty()
            || w <= 0
            || h <= 0
        ) {
            // Null means there is nothing to draw at this time or no valid output size.
            return null
        }
        init(w, h)
        val tmpCanvas = canvas ?: return bitmap

        // The same bitmap is returned on every call, so it is wiped before drawing and its earlier
        // contents are lost.
        tmpCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        for (sticker in matchedStickers) {
            val assetTransform: BaseAssetModel.AssetTransform = sticker.keyFrames.first().assetTransform
            var bubbleWordScale = 1f
            if (sticker.drawableBackground != null) {
                // Stickers with a background get a scale derived from the sticker scale and the
                // key frame's horizontal scale; all other stickers use 1.
                bubbleWordScale = TextModelParser.parseBubbleWordScale(sticker.scale, assetTransform.scaleX).toFloat()
            }
            CanvasTransformHelper.applyTransform(tmpCanvas, sticker.keyFrames.first().assetTransform, bubbleWordScale)
            render.setNeedsRelayout(sticker.autoWrap)
            render.draw(sticker, tmpCanvas, assetTransform.scaleX)
            tmpCanvas.restore()
        }

        return bitmap
    }

    fun setData(param: SubtitleParam) {
        subtitleStickerData.clear()
        videoWidth = param.width()
        videoHeight = param.height()
        subtitleStickerData.addAll(param.models())
    }
}
