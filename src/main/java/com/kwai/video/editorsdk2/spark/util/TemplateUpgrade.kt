package com.kwai.video.editorsdk2.spark.util

import com.kwai.video.editorsdk2.spark.subtitle.TextModelParser
import com.kwai.video.editorsdk2.spark.template.SparkTemplateInfo
import kotlin.math.min

/**
 * Brings older template projects up to the current scaling rules for subtitle and text stickers;
 * upgrade is the entry point and currently runs only the sticker pass.
 */
internal object TemplateUpgrade {

    private fun upgradeSubtitleStickers(sparkTemplateInfo: SparkTemplateInfo) {
        // Projects at version 2 or later are left unchanged, so the pass cannot rescale a template
        // that already follows the current rules.
        if (sparkTemplateInfo.sparkTemplateProject.projectVersion.toInt() < 2) {
            sparkTemplateInfo.sparkTemplateProject.subtitleStickerAssetModels.map {
                val textBean = TextModelParser.parseTextBean(it.textModel.flowerWordPath ?: "")
                // Only the first key frame is rescaled, and first() throws if a sticker has no key
                // frames.
                val keyFrame = it.keyFrames.first().assetTransform
                if (textBean.drawableBackground == null) {
                    if (it.type == "sticker_type_subtitle") {
                        keyFrame.scaleX = 100.0
                        keyFrame.scaleY = 100.0
                        // Scale is reset to 100 and then sized by the shorter project side: for a
                        // 1080x1920 project, 100 * 1080 / 720 gives 150 on both axes.
                        keyFrame.scaleX = keyFrame.scaleX * min(
                            sparkTemplateInfo.projectWidth,
                            sparkTemplateInfo.projectHeight
                        ) / 720.0
                        keyFrame.scaleY = keyFrame.scaleX
                    } else if (it.type == "sticker_type_text") {
                        // The old key-frame scale moves into the text model (scaleX 80 gives 0.8),
                        // and the key frame is then fixed at 100 * 1080 / 720 = 150 whatever the
                        // project size.
                        it.textModel.scale = keyFrame.scaleX / 100
                        keyFrame.scaleX = 100.0
                        keyFrame.scaleY = 100.0
                        keyFrame.scaleX *= (1080) / 720.0
                        keyFrame.scaleY = keyFrame.scaleX
                    }
                } else {
                    // Bubble text divides the existing scale instead of resetting it: scaleX 60
                    // becomes 60 / 0.6 = 100, and Y is set to match X.
                    keyFrame.scaleX /= BUBBLE_SCALE
                    keyFrame.scaleY = keyFrame.scaleX
                    // 当前是气泡字
                }
            }
        }
    }

    // 气泡字的缩放系数
    private const val BUBBLE_SCALE = 0.6f

    fun upgrade(templateInfo: SparkTemplateInfo) {
        upgradeSubtitleStickers(templateInfo)
    }
}
