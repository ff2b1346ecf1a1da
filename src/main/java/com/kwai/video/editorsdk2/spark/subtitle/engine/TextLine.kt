package com.kwai.video.editorsdk2.spark.subtitle.engine

import android.util.SizeF

/**
 *  描述一行文字
 **/
internal class TextLine(val textUnits: List<TextSegment>, val size: SizeF)
