/*
 * Builds SDK text models for subtitle and text stickers. parseTextBean loads a style from
 * info.json inside a style directory and rebases its image names onto that directory.
 * parseTextModel converts a sticker asset into an SdkTextModel and resolves its font through the
 * given map. When the TextParam carries a bean, that bean then overrides the color and strokes and
 * adds fill, background and text layer. Font size, stroke width and bubble scale all come from a
 * model scale multiplied by a transform scale expressed as a percentage.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import android.graphics.Color
import android.text.TextUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.kwai.video.editorsdk2.spark.proto.nano.BaseAssetModel
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels.SdkDrawableBackground
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels.SdkFillContent
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels.SdkFillGradient
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels.SdkShadow
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels.SdkStroke
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels.SdkTextLayer
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels.SdkTextModel
import com.kwai.video.editorsdk2.spark.proto.nano.SdkTextModels.Size
import com.kwai.video.editorsdk2.spark.proto.nano.SubtitleStickerModel
import com.kwai.video.editorsdk2.spark.subtitle.engine.TextBean
import com.kwai.video.editorsdk2.spark.template.TemplateManager
import java.io.File
import kotlin.math.ceil

object TextModelParser {
  const val TYPE_STICKER_TEXT = "sticker_type_text"
  const val TYPE_STICKER_SUBTITLE = "sticker_type_subtitle"
  const val BASE_BUBBLE_WORD_SCALE = 0.6f
  /**
   * This is the font size at model scale 1 and transform scale 100.
   */
  const val DEFAULT_FONT_SIZE = 42f

  @JvmOverloads
  fun parseTextBean(path: String, alternativeText: String? = ""): TextBean? {
    TemplateManager.extraInterface?.i("TextModelParser", "parseTextBean path $path")
    val textBean: TextBean? = if (!TextUtils.isEmpty(path) && File(path).exists()) {
      path.readTextBean()
    } else {
      TemplateManager.extraInterface?.i("TextModelParser", "parseTextBean file not exist")
      null
    }
    TemplateManager.extraInterface?.i(
        "TextModelParser",
        "parseTextBean textBean drawableBackground ${textBean?.drawableBackground} fillContent ${textBean?.fillContent}"
    )
    return TextBean().apply {

      val originText = textBean?.text
      // Missing or empty style text falls back to alternativeText, and a null alternativeText
      // falls back to an empty string.
      this.text = if (originText.isNullOrEmpty()) {
        alternativeText ?: ""
      } else {
        textBean?.text
      }
      this.textColor = textBean?.textColor
      this.fontId = textBean?.fontId
      this.textColorAlpha = textBean?.textColorAlpha
      this.alignType = textBean?.alignType
      this.stroke = textBean?.stroke
      this.shadow = textBean?.shadow

      // Image names in info.json are relative to the style directory, so they are rewritten in
      // place on the parsed object into paths under it.
      this.fillContent = textBean?.fillContent?.apply {
        fillImage?.let {
          fillImage = "$path/$it"
        }
      }
      this.textLayer = textBean?.textLayer

      this.drawableBackground = textBean?.drawableBackground?.apply {
        imagePath?.let {
          imagePath = "$path/$it"
        }
      }
      this.box = textBean?.box
    }
  }

  private fun String.readTextBean(): TextBean? {
    return try {
      // Gson maps snake_case JSON keys onto camelCase fields; any read or parse error is logged
      // and yields null.
      val fileContent = File("${this}/info.json").readBytes().toString(Charsets.UTF_8)
      GsonBuilder()
          .apply {
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
          }
          .create()
          .fromJson(fileContent, TextBean::class.java)

    } catch (e: Exception) {
      TemplateManager.extraInterface?.e("TextModelParser", "字幕样式文件不存在")
      null
    }
  }

  /**
   * The bean is applied last, so its color and strokes replace those computed from the asset.
   */
  fun parseTextModel(textParam: TextParam, fontMap: Map<String, String>): SdkTextModel {
    return SdkTextModel().apply {
      val subtitle = textParam.subtitle
      this.keyFrames = subtitle.keyFrames
      this.displayRange = subtitle.base.displayRange ?: BaseAssetModel.TimeRangeModel()
      val textModel = subtitle.textModel
      this.assetId = subtitle.base.id

      this.text = textModel.text ?: ""
      this.textColor = ColorHelper.toHexColor(
          textModel.textColor, textModel.textColorAlpha
      )
      this.alignType = textModel.alignType
      this.shadow = convertShadow(textModel)

      this.fillBackgroundColor = ColorHelper.toHexColor(
          textModel.fillBackgroundColor, textModel.fillBackgroundAlpha)

      // Only subtitle stickers without a background drawable wrap automatically.
      this.autoWrap = isSubtitleType(textParam.bean, subtitle.type)
      this.fontPath = lookupFontPath(textModel.fontId, fontMap)
      // Stroke width is scaled by the first key frame's scaleX, so keyFrames must be non-empty or
      // first() throws.
      this.stroke = convertStrokes(textModel, keyFrames.first().assetTransform.scaleX)
      this.scale = textModel.scale
      textParam.bean?.let {
        applyBean(it)
      }
      TemplateManager.extraInterface?.i(
          "TextModelParser",
          "decode Text model ${describeModel(this)}"
      )
    }
  }

  private fun describeModel(model: SdkTextModel): String {
    return "align ${model.alignType}, " +
        "autoWrap ${model.autoWrap}, " +
        "display range start ${model.displayRange.startTime}, " +
        "stroke ${model.stroke?.firstOrNull()?.width ?: 0}" +
        "drawableBackground ${model.drawableBackground?.imagePath}, " +
        "fillBackground ${model.fillBackgroundColor}, " +
        "font ${model.fontPath}, " +
        "scale ${model.scale} " +
        "assetTransform.scale ${model.keyFrames.first().assetTransform.scaleX}"
  }

  private fun SdkTextModel.applyBean(textBean: TextBean) {
    textBean.run {
      if (textColor != null) {
        this@applyBean.textColor = textColor
      }
      // A null bean stroke keeps the strokes from convertStrokes, while a non-null one, even if
      // empty, replaces them.
      val stroke = this.stroke
      val newStroke = mutableListOf<SdkStroke>()
      if (stroke != null) {

        // Bean stroke widths are relative to a font size of 160. With scale 1 and scaleX 100 the
        // font size is 42, so a width of 8 becomes 8 × 42 / 160 = 2.1.
        val ratio =
            parseFontSize(this@applyBean.scale,
                this@applyBean.keyFrames?.first()?.assetTransform?.scaleX
                    ?: 100.0) / 160f

        for (item in stroke) {
          SdkStroke().apply {
            this.color = item.color
            this.width = ratio * (item.width ?: 0f)
          }.run { newStroke.add(this) }
        }
        this@applyBean.stroke = newStroke.toTypedArray()
      }
      convertFillContent(textBean)
      convertDrawableBackground(textBean)
      convertTextLayer(textBean)
    }
  }

  private fun SdkTextModel.convertTextLayer(textBean: TextBean) {
    textBean.textLayer?.let { textLayerInfo ->
      SdkTextLayer().apply {
        color = textLayerInfo.color ?: ""
        offsetX = (textLayerInfo.offsetX ?: 0f).toDouble()
        offsetY = (textLayerInfo.offsetY ?: 0f).toDouble()
      }.also {
        this@convertTextLayer.textLayer = arrayOf(it)
      }
    }
  }

  private fun SdkTextModel.convertDrawableBackground(textBean: TextBean) {
    textBean.drawableBackground?.let { drawableBackground ->
      SdkDrawableBackground().apply {
        imagePath = drawableBackground.imagePath ?: ""
        // A missing text rect defaults to a one-element zero array, and the drawable size is set
        // only when the bean has a box.
        textRect = drawableBackground.textRect ?: intArrayOf(0)
        textBean.box?.also { box ->
          drawableSize = Size().also {
            it.width = box.width ?: 0
            it.height = box.height ?: 0
          }
        }
      }.also {
        this@convertDrawableBackground.drawableBackground = it
        // 阴影逻辑，灰色阴影
        if (this@convertDrawableBackground.shadow?.color.isNullOrEmpty()) {
          this@convertDrawableBackground.shadow.color = ColorHelper.toHexColor(Color.BLACK, 25)
        }

      }
    }
  }

  private fun SdkTextModel.convertFillContent(textBean: TextBean) {
    textBean.fillContent?.let { fillContent ->
      SdkFillContent().apply {
        imagePath = fillContent.fillImage ?: ""
        fillContent.fillGradients?.also { fillGradients ->
          gradient = SdkFillGradient().apply {
            colors = fillGradients.colors?.toTypedArray() ?: emptyArray()
            // Gradient type defaults to 1 when it is absent.
            type = fillGradients.type ?: 1
          }
        }
      }.also { this@convertFillContent.fillContent = it }
    }
  }

  private fun isSubtitleType(textBean: TextBean?, type: String): Boolean {
    return textBean?.drawableBackground == null &&
        type == TYPE_STICKER_SUBTITLE
  }

  private fun lookupFontPath(
      fontId: String,
      fontIdToPathMap: Map<String, String>
  ): String {
    // Unknown font ids map to an empty path.
    return fontIdToPathMap[fontId] ?: ""
  }

  private fun convertShadow(
      textModel: SubtitleStickerModel.TextModel
  ) = SdkShadow().apply {
    color = ColorHelper.toHexColor(textModel.shadowColor, textModel.shadowIntensity)
  }

  private fun convertStrokes(
      textModel: SubtitleStickerModel.TextModel,
      transformScale: Double
  ): Array<SdkStroke> {
    val stroke = textModel.stroke
    // An empty list returns early, and a null list also yields an empty array because the loop
    // below never runs.
    if (stroke != null && stroke.isEmpty()) {
      return emptyArray()
    }
    val toTypedArray = mutableListOf<SdkStroke>()
    textModel.stroke?.forEach { oldStroke ->
      val textColor = if (oldStroke.color == 0) null else oldStroke.color
      val newStroke = SdkStroke().apply {
        color = ColorHelper.toHexColor(
            textColor, 100)
        // Width is rounded up after scaling by the percentage transform: width 3 at scaleX 150
        // gives ceil(4.5) = 5.
        width =
            ceil(oldStroke.width * transformScale / 100)
      }
      toTypedArray.add(newStroke)
    }
    return toTypedArray.toTypedArray()
  }

  fun parseBubbleWordScale(
      transformScaleX: Double, modelScale: Double
  ): Double {
    // With transformScaleX 100 and modelScale 1 this yields 0.6.
    return BASE_BUBBLE_WORD_SCALE * transformScaleX * modelScale / 100
  }

  fun parseFontSize(scale: Double, transformScaleX: Double): Double {
    // Scale 1.5 with scaleX 100 gives 42 × 1.5 = 63.
    return DEFAULT_FONT_SIZE * scale * transformScaleX / 100
  }
}
