/*
 * Pairs a subtitle sticker asset with an optional style bean for parseTextModel.
 */
package com.kwai.video.editorsdk2.spark.subtitle

import com.kwai.video.editorsdk2.spark.proto.nano.SubtitleStickerModel
import com.kwai.video.editorsdk2.spark.subtitle.engine.TextBean

class TextParam(val subtitle: SubtitleStickerModel.SubtitleStickerAssetModel, val bean: TextBean?)
