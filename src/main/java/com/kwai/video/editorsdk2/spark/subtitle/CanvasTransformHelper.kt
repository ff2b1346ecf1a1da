/*
 * Saves the canvas, then applies an asset's translation, centred scale and centred rotation, so
 * the caller must restore the canvas after drawing.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import android.graphics.Canvas
import com.kwai.video.editorsdk2.spark.proto.nano.BaseAssetModel

object CanvasTransformHelper {

  fun applyTransform(
      canvas: Canvas,
      assetTransform: BaseAssetModel.AssetTransform,
      scale: Float
  ) {
    canvas.save()

    val px = canvas.width / 2f
    val py = canvas.height / 2f


    // Position is a percentage with 50 as the centre: positionX 75 on a 1000 px canvas shifts the
    // content 250 px right.
    val translateX = (assetTransform.positionX - 50f) / 100f * canvas.width
    val translateY = (assetTransform.positionY - 50f) / 100f * canvas.height

    canvas.translate(translateX.toFloat(), translateY.toFloat())

    canvas.scale(
        scale,
        scale,
        px,
        py
    )

    canvas.rotate(assetTransform.rotate.toFloat(), px, py)
  }
}
